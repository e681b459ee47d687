package zendesk.support.guide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Zendesk Support SDK's help centre (FAQ) screen: a plain screen that shows what
 * it was asked to show.
 */
public class HelpCenterActivity extends Activity {

    public static HelpCenterUiConfig.Builder builder() {
        return new HelpCenterUiConfig.Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Preguntas frecuentes\n" + getIntent().getSerializableExtra("config"));
        setContentView(text);
    }
}
