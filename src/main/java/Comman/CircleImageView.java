package Comman;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that draws its image clipped to a circle.
 */
public class CircleImageView extends ImageView {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.clipPath(circleOf(this));
		super.onDraw(canvas);
		canvas.restore();
	}

	/**
	 * The largest circle centred in the view.
	 */
	static Path circleOf(View view) {
		Path path = new Path();
		path.addCircle(view.getWidth() / 2f, view.getHeight() / 2f, Math.min(view.getWidth(), view.getHeight()) / 2f, Path.Direction.CW);
		return path;
	}
}
