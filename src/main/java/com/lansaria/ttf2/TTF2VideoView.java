package com.lansaria.ttf2;

import android.content.Context;
import android.widget.VideoView;

/**
 * The intro video's view, shown in place of the GL view while the intro plays.
 */
public class TTF2VideoView extends VideoView {

	public TTF2VideoView(Context context) {
		super(context);
	}
}
