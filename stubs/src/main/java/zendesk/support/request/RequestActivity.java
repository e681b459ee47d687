package zendesk.support.request;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Zendesk Support SDK's new-request (contact us) screen: a plain screen that
 * shows what it was asked to show.
 */
public class RequestActivity extends Activity {

    public static RequestUiConfig.Builder builder() {
        return new RequestUiConfig.Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Contactanos\n" + getIntent().getSerializableExtra("config"));
        setContentView(text);
    }
}
