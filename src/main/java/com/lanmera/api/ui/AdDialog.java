/*
 * A Dialog showing only the picture at config.imagePath; clicks go to one static listener shared
 * by every AdDialog, so setListener also affects dialogs that already exist. display builds the
 * view and shows it in one step.
 */
package com.lanmera.api.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.lanmera.api.data.DialogConfig;

/**
 * Shows the config's picture; a click hands the config to the listener and closes the dialog.
 */
public class AdDialog extends Dialog {

    public interface Listener {
        void onClick(DialogConfig config);
    }

    private static Listener listener;
    private final DialogConfig config;

    public AdDialog(Activity activity, DialogConfig config, int theme) {
        super(activity, theme);
        this.config = config;
    }

    public static void setListener(Listener dialogListener) {
        listener = dialogListener;
    }

    public void display() {
        ImageView image = new ImageView(getContext());
        // decodeFile gives null for a missing file, which leaves the image empty.
        image.setImageBitmap(BitmapFactory.decodeFile(config.imagePath));
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With no listener set, a click only closes the dialog.
                if (listener != null) {
                    listener.onClick(config);
                }
                dismiss();
            }
        });
        setContentView(image);
        show();
    }
}
