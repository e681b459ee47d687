/*
 * Builder sets two flags, with the contact button visible by default; show passes the first given
 * config, else its own, to HelpCenterActivity as the "config" extra.
 */
package zendesk.support.guide;

import android.content.Context;
import android.content.Intent;

import zendesk.commonui.UiConfig;

/**
 * Stand-in for the Zendesk Support SDK's help-centre configuration.
 */
public class HelpCenterUiConfig implements UiConfig {

    final boolean categoriesCollapsed;
    final boolean contactUsButtonVisible;

    HelpCenterUiConfig(boolean categoriesCollapsed, boolean contactUsButtonVisible) {
        this.categoriesCollapsed = categoriesCollapsed;
        this.contactUsButtonVisible = contactUsButtonVisible;
    }

    @Override
    public String toString() {
        return "Categorías plegadas: " + categoriesCollapsed + "\nBotón de contacto: " + contactUsButtonVisible;
    }

    public static class Builder {

        private boolean categoriesCollapsed;
        private boolean contactUsButtonVisible = true;

        public Builder withCategoriesCollapsed(boolean collapsed) {
            categoriesCollapsed = collapsed;
            return this;
        }

        public Builder withContactUsButtonVisible(boolean visible) {
            contactUsButtonVisible = visible;
            return this;
        }

        public UiConfig config() {
            return new HelpCenterUiConfig(categoriesCollapsed, contactUsButtonVisible);
        }

        /** Opens the help centre with the given configs, or with this builder's own when none is given. */
        public void show(Context context, UiConfig... configs) {
            UiConfig config = configs.length > 0 ? configs[0] : config();
            context.startActivity(new Intent(context, HelpCenterActivity.class).putExtra("config", config));
        }
    }
}
