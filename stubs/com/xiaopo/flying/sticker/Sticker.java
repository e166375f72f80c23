// Stand-in for the sticker library (com.xiaopo.flying.sticker), written from its callers.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A sticker drawn through its own Matrix. Subclasses that keep their own drawable, alpha or
 * colour override p(), U(), getAlpha(), S(), l() and T(); this class reads them only through
 * those methods.
 */
public abstract class Sticker {

    public int a0;
    final Matrix matrix = new Matrix();
    StickerView owner;
    int page, lw, lh;
    boolean fixed;
    private Drawable drawable;
    private int alpha = 255, color, overlay, colorMode, id, type;
    private boolean flipH, flipV;
    private float x, y, extra, scale = 1f;

    protected Sticker() {
    }

    /** Draws p() at its intrinsic size through z(). */
    public void h(Canvas canvas) {
        Drawable d = p();
        if (d == null) return;
        canvas.save();
        canvas.concat(z());
        d.setBounds(0, 0, K(), s());
        d.setAlpha(getAlpha());
        d.draw(canvas);
        canvas.restore();
    }

    public int K() {
        Drawable d = p();
        return d == null ? 1 : Math.max(1, d.getIntrinsicWidth());
    }

    public int s() {
        Drawable d = p();
        return d == null ? 1 : Math.max(1, d.getIntrinsicHeight());
    }

    public Drawable p() {
        return drawable;
    }

    public Sticker U(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public Sticker S(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public int getAlpha() {
        return alpha;
    }

    public void T(int color) {
        this.color = color;
    }

    public int l() {
        return color;
    }

    public void Z(int overlay) {
        this.overlay = overlay;
    }

    public int t() {
        return overlay;
    }

    public int J() {
        return colorMode;
    }

    public void m0(int colorMode) {
        this.colorMode = colorMode;
    }

    public int G() {
        return id;
    }

    public void k0(int id) {
        this.id = id;
    }

    public int H() {
        return type;
    }

    public void l0(int type) {
        this.type = type;
    }

    /** Page id of the page view that holds this sticker. */
    public int D() {
        return page;
    }

    /** Not editable: the editor refuses to select it. */
    public boolean N() {
        return fixed;
    }

    public boolean P() {
        return flipH;
    }

    public void n0(boolean flipH) {
        this.flipH = flipH;
    }

    public boolean Q() {
        return flipV;
    }

    public void o0(boolean flipV) {
        this.flipV = flipV;
    }

    public Matrix z() {
        return matrix;
    }

    public void d0(Matrix m) {
        matrix.set(m);
    }

    /** Centre in the sticker's own (unmapped) coordinates. */
    public PointF j() {
        return new PointF(K() / 2f, s() / 2f);
    }

    /** Rotation in degrees, -180..180, read from the matrix. */
    public float getCurrentAngle() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    /** Left of the sticker in the coordinates of the owning view's parent (the poster). */
    public float getPosterX() {
        return owner == null ? x : owner.getX() + box().left;
    }

    public float getPosterY() {
        return owner == null ? y : owner.getY() + box().top;
    }

    public void V(float x) {
        this.x = x;
    }

    public void W(float y) {
        this.y = y;
    }

    public void h0(float scale) {
        this.scale = scale;
    }

    public float E() {
        return extra;
    }

    public void g0(float extra) {
        this.extra = extra;
    }

    /** Width as drawn (intrinsic width times the matrix scale). */
    public float getScaledWidth() {
        float[] v = new float[9];
        matrix.getValues(v);
        return K() * (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** Height as drawn. */
    public float getScaledHeight() {
        float[] v = new float[9];
        matrix.getValues(v);
        return s() * (float) Math.hypot(v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y]);
    }

    public void R() {
    }

    public int getWidth() {
        return K();
    }

    public int getHeight() {
        return s();
    }

    public Sticker setDrawable(Drawable drawable) {
        return U(drawable);
    }

    public Drawable getDrawable() {
        return p();
    }

    RectF box() {
        RectF r = new RectF(0, 0, K(), s());
        matrix.mapRect(r);
        return r;
    }

    float[] pts() {
        float[] p = {0, 0, K(), 0, 0, s(), K(), s()};
        matrix.mapPoints(p);
        return p;
    }

    float[] mid() {
        float[] p = {K() / 2f, s() / 2f};
        matrix.mapPoints(p);
        return p;
    }

    boolean hit(float px, float py) {
        Matrix inv = new Matrix();
        float[] p = {px, py};
        if (!matrix.invert(inv)) return false;
        inv.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= K() && p[1] <= s();
    }

    /**
     * After the content changed size, keep the old centre in place. A curved TextSticker works out
     * its size only while drawing, so it is drawn once first.
     */
    void keepCentre() {
        h(new Canvas());
        int w = K(), h = s();
        if (lw > 0 && (w != lw || h != lh)) matrix.preTranslate((lw - w) / 2f, (lh - h) / 2f);
        lw = w;
        lh = h;
    }
}
