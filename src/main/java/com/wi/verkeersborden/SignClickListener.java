package com.wi.verkeersborden;

import android.view.View;

/**
 * Handles click events on the signs in the Learn fragment
 */
public interface SignClickListener
{
    /**
     * Receives the two tag strings of the tapped sign and its view, for use as shared-element
     * names.
     */
    void onSignClicked(String shared_image, String shared_textview, View view);
}
