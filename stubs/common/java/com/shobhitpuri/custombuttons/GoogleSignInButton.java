package com.shobhitpuri.custombuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for shobhitpuri's custom GoogleSignInButton: a plain Button, in the theme's button
 * style, that reads "Sign in with Google" unless the layout gives it another text.
 */
public class GoogleSignInButton extends Button {

    private static final String DEFAULT_TEXT = "Sign in with Google";

    public GoogleSignInButton(Context context) {
        super(context);
        init();
    }

    public GoogleSignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoogleSignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (getText() == null || getText().length() == 0) {
            setText(DEFAULT_TEXT);
        }
    }
}
