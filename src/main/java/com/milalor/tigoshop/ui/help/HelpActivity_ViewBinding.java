/*
 * Connects the four clickable views of HelpActivity to click listeners. The constructor looks up
 * each id in source, keeps a reference to the view and gives it a listener built from this binding
 * and the target. unbind reverses this, and it must be called at most once.
 */
package com.milalor.tigoshop.ui.help;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;
    private View backIconView;
    private View faqView;
    private View chatView;
    private View contactUsView;

    /**
     * findRequiredView throws if the layout lacks the id. The description string names the handler
     * method and appears in that error message, so a renamed layout id fails at bind time, not at
     * click time.
     */
    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.tbar_back_icon, "method 'backPressed'");
        this.backIconView = view;
        view.setOnClickListener(new HelpBackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.help_faq_layout, "method 'startFAQ'");
        this.faqView = view;
        view.setOnClickListener(new HelpFaqClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.help_chat_layout, "method 'startChat'");
        this.chatView = view;
        view.setOnClickListener(new HelpChatClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.help_contact_us_layout, "method 'startContactUs'");
        this.contactUsView = view;
        view.setOnClickListener(new HelpContactClickListener(this, target));
    }

    @Override
    public void unbind() {
        // The target is set to null first, so a second unbind call fails here instead of clearing
        // views twice.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Removing each listener lets the views stop referencing the listener, the binding and the
        // activity.
        this.backIconView.setOnClickListener(null);
        this.backIconView = null;
        this.faqView.setOnClickListener(null);
        this.faqView = null;
        this.chatView.setOnClickListener(null);
        this.chatView = null;
        this.contactUsView.setOnClickListener(null);
        this.contactUsView = null;
    }
}
