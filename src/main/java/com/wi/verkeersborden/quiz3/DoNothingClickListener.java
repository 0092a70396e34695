/*
 * Shared listener for a dialog button that only needs to close the dialog; the click itself runs
 * no code.
 */
package com.wi.verkeersborden.quiz3;

import android.content.DialogInterface;

final class DoNothingClickListener implements DialogInterface.OnClickListener {

    public static final DoNothingClickListener INSTANCE = new DoNothingClickListener();

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
