package Comman;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView that draws its loaded, default or error image clipped to a circle.
 */
public class CircleNetworkImage extends NetworkImageView {
	private Path path = new Path();

	public CircleNetworkImage(Context context) {
		super(context);
	}

	public CircleNetworkImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleNetworkImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
