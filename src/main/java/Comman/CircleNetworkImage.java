package Comman;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView that draws its loaded, default or error image clipped to a circle.
 */
public class CircleNetworkImage extends NetworkImageView {

	public CircleNetworkImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.clipPath(CircleImageView.circleOf(this));
		super.onDraw(canvas);
		canvas.restore();
	}
}
