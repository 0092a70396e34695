/*
 * Shows one traffic sign with its additional text. newInstance packs an asset file name and an
 * HTML string into the fragment arguments under two keys, and onCreateView reads them back,
 * decodes the image from a WebP file in the assets and renders the text as HTML. The image view
 * also gets a transition name made of a string resource plus the file name, so each sign has its
 * own name for a shared-element transition.
 */
package com.wi.verkeersborden;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Toont een verkeersbord met zijn aanvullende tekst.
 */
public class SignDetailFragment extends Fragment {
    /**
     * onCreateView reads its arguments with exactly these two keys, so the fragment has to be
     * created through this method to find them.
     */
    public static SignDetailFragment newInstance(String bordFileName, String bordAanvulling) {
        SignDetailFragment fragment = new SignDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("ARG_BORD_IMAGENAME", bordFileName);
        bundle.putString("ARG_BORD_AANVULLING", bordAanvulling);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = layoutInflater.inflate(R.layout.fragment_show_flag, container, false);
        final TextView flagDescription = (TextView) rootView.findViewById(R.id.flagDescription);
        final ImageView flagImage = (ImageView) rootView.findViewById(R.id.flagImage);
        final Bundle bundle = getArguments();
        final String bordFileName = bundle.getString("ARG_BORD_IMAGENAME");
        final String bordAanvulling = bundle.getString("ARG_BORD_AANVULLING");
        // Laad het bord uit de assets
        try {
            // A file name A1 opens verkeersborden/A1.webp; if that file is missing, the
            // IOException is only logged, the image stays empty and the text below is still set.
            InputStream stream = getActivity().getAssets().open("verkeersborden/" + bordFileName + ".webp");
            Drawable drawable = Drawable.createFromStream(stream, null);
            stream.close();
            flagImage.setImageDrawable(drawable);
        } catch (IOException e) {
            Log.e("Bram", "Error:" + e.getMessage()) ;
        }
        flagDescription.setText(Html.fromHtml(bordAanvulling));
        // Transitienaam voor de gedeelde afbeelding
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flagImage.setTransitionName(getResources().getString(R.string.key_shared_image) + bordFileName);
        }
        return rootView;
    }
}
