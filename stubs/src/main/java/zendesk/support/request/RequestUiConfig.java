/*
 * Builder starts with empty subject, tags and fields; show flattens them into one text passed to
 * RequestActivity as its "config" extra.
 */
package zendesk.support.request;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import zendesk.commonui.UiConfig;
import zendesk.support.CustomField;

/**
 * Stand-in for the Zendesk Support SDK's new-request configuration.
 */
public class RequestUiConfig implements UiConfig {

    private final String text;

    RequestUiConfig(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    public static class Builder {

        private String subject = "";
        private String[] tags = new String[0];
        private List<CustomField> customFields = new ArrayList<>();

        public Builder withRequestSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder withTags(String... tags) {
            this.tags = tags;
            return this;
        }

        public Builder withCustomFields(List<CustomField> customFields) {
            this.customFields = customFields;
            return this;
        }

        public void show(Context context) {
            RequestUiConfig config = new RequestUiConfig("Asunto: " + subject + "\nEtiquetas: "
                    + TextUtils.join(", ", tags) + "\nCampos: " + TextUtils.join(", ", customFields));
            context.startActivity(new Intent(context, RequestActivity.class).putExtra("config", config));
        }
    }
}
