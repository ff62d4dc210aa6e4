package app.handan.cloud.ui.adapter;

import android.content.Context;

import app.media.views.adapters.AnchorNewsAdapter;

/**
 * The voice list's news rows, the same as an anchor's.
 */
public class VoiceBiggieAdapter extends AnchorNewsAdapter {

    public VoiceBiggieAdapter(Context context) {
        super(context);
    }
}
