/*
 * Builds ShapeDrawables that fill the shape with one colour and, when strokeWidth is above zero,
 * draw an outline on top in another colour. Both public builders end in create, and the
 * rounded-corner form expands four radii into the eight values RoundRectShape takes.
 */
package solrano.coustom.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * Filled shapes with an outline, built in code.
 */
public class CShape {
	/**
	 * @param shape 0 a rectangle with all corners rounded by radius, any other value an oval
	 */
	public static ShapeDrawable creatSolidShapeDrawable(int shape, float radius, int color,
			Rect padding, int strokeWidth, int strokeColor) {
		float[] radii = { radius, radius, radius, radius };
		return create(shape == 0 ? new RoundRectShape(outer(radii), null, null) : new OvalShape(),
				color, padding, strokeWidth, strokeColor);
	}

	/**
	 * @param radii the corner radii: top left, top right, bottom right, bottom left
	 */
	public static ShapeDrawable creatSolidShapeDrawable(float[] radii, int color, Rect padding,
			int strokeWidth, int strokeColor) {
		return create(new RoundRectShape(outer(radii), null, null), color, padding, strokeWidth, strokeColor);
	}

	private static float[] outer(float[] radii) {
		float[] outer = new float[8];
		for (int i = 0; i < 8; i++) {
			// Each corner gets its radius for both x and y, so {4, 4, 0, 0} becomes
			// {4,4,4,4,0,0,0,0} and only the top corners are rounded. radii needs at least four
			// entries.
			outer[i] = radii[i / 2];
		}
		return outer;
	}

	private static ShapeDrawable create(Shape shape, final int color, Rect padding,
			final int strokeWidth, final int strokeColor) {
		ShapeDrawable drawable = new ShapeDrawable(shape) {
			@Override
			protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
				// The fill goes first so that the outline is drawn over its edge. The same paint
				// is reused, so style and colour are set again on every draw.
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(color);
				shape.draw(canvas, paint);
				if (strokeWidth > 0) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(strokeWidth);
					paint.setColor(strokeColor);
					shape.draw(canvas, paint);
				}
			}
		};
		if (padding != null) {
			drawable.setPadding(padding);
		}
		return drawable;
	}
}
