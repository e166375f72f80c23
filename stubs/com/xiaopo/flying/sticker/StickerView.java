// Stand-in for the sticker library (com.xiaopo.flying.sticker), written from its callers.
package com.xiaopo.flying.sticker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.FontInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ImageStickerData;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ImageSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Draws its stickers above its children, selects them by touch (drag, pinch, corner icons:
 * delete, flip, scale/rotate) and keeps the undo/redo history of every view of its activity.
 * Undo snapshots hold the sticker list and a copy of each sticker's fields (paints, rects and
 * the matrix copied by value).
 */
public class StickerView extends FrameLayout {

    /** Sticker events; onEmptyTouch tells that a touch hit no sticker. */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker s);

        void onStickerDragFinished(Sticker s);

        void onStickerClicked(Sticker s);

        void onStickerTouched(Sticker s);

        void onStickerDeleted(Sticker s);

        void onEmptyTouch(boolean noSticker);

        void onStickerDoubleTapped(Sticker s);

        void onStickerZoomFinished(Sticker s);

        void onStickerTouchedAgain(Sticker s);

        void onStickerFlipped(Sticker s);
    }

    private static final int[] ICON = {0, 2, 6}; // delete at top-left, flip at top-right, scale at bottom-right
    private static final HashMap<Class<?>, Field[]> FIELDS = new HashMap<>();
    private static WeakReference<StickerView> keep = new WeakReference<>(null);

    private final List<Sticker> list = new ArrayList<>();
    private final ArrayDeque<Snap> un = new ArrayDeque<>(), re = new ArrayDeque<>();
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG), dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix start = new Matrix();
    private final float radius;
    private final int slop;
    private Sticker cur, tapped;
    private OnStickerOperationListener listener;
    private boolean locked, hidden, replace, page, moved;
    private int mode;
    private float px, py, cx, cy, dist0, angle0;
    private long tapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radius = 12 * getResources().getDisplayMetrics().density;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        line.setColor(Color.WHITE);
        line.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        line.setShadowLayer(2, 0, 0, Color.GRAY);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public List<Sticker> getStickers() {
        return list;
    }

    public int getStickerCount() {
        return list.size();
    }

    public Sticker getCurrentSticker() {
        return cur;
    }

    /** Selects without telling the listener. */
    public void setCurrentSticker(Sticker sticker) {
        cur = sticker;
        hidden = false;
        invalidate();
    }

    /** Deselects without telling the listener. */
    public void clearSelection() {
        cur = null;
        invalidate();
    }

    /** Hides the border and icons; the selection and any running gesture stay. */
    public void hideDecorations() {
        hidden = true;
        invalidate();
    }

    public boolean isDecorationHidden() {
        return hidden;
    }

    /** Shows the border and icons again. */
    public void showDecorations() {
        hidden = false;
        invalidate();
    }

    /** True while the view is locked. */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setReplace(boolean replace) {
        this.replace = replace;
    }

    public int T(Sticker sticker) {
        return list.indexOf(sticker);
    }

    // ---- adding, replacing, removing ----

    /** Adds at list index {@code index}, fitted and centred, selects it and reports it added. */
    public void k(Sticker sticker, int index) {
        keeper().record(this);
        add(sticker, index);
        fit(sticker);
        setCurrentSticker(sticker);
        fire(l -> l.onStickerAdded(sticker));
    }

    /** Adds a new text sticker holding {@code text}. */
    public void n(String text, String template) {
        TextSticker s = new TextSticker(getContext());
        s.setText(text);
        s.layoutText();
        k(s, list.size());
    }

    /** Puts new text into a text sticker, keeping its centre. */
    public void K0(String text, Sticker sticker) {
        keeper().record(sticker.owner != null ? sticker.owner : this);
        ((TextSticker) sticker).setText(text);
        ((TextSticker) sticker).layoutText();
        i0(sticker);
        setCurrentSticker(sticker);
    }

    /**
     * Adds a restored text sticker on top: text, colour, font and style from {@code fontInfo} and
     * {@code fontFile}, placed at its position, width, turn and flips (poster units times the scales).
     */
    public void x0(FontInfo fontInfo, TextSticker sticker, boolean comeFromDb, float canvasScale, float heightRatio,
                   String backgroundOption, File fontFile) {
        if (fontFile != null && fontFile.exists()) {
            sticker.setTypeface(Typeface.createFromFile(fontFile));
            sticker.setLabel(fontFile.getAbsolutePath());
        }
        if (fontInfo.getText() != null) sticker.setText(fontInfo.getText());
        if (fontInfo.getTextColor() != null) sticker.setFillColor(Color.parseColor(fontInfo.getTextColor()));
        sticker.setUnderlined(fontInfo.isUnderlined());
        sticker.setStrikeThrough(fontInfo.isStrikeThrough());
        sticker.setShadowDx(fontInfo.getShadowDx());
        sticker.setShadowDy(fontInfo.getShadowDy());
        sticker.setShadowRadius(fontInfo.getShadowRadius());
        sticker.setShadowAlpha(fontInfo.getShadowAlpha());
        sticker.setShadowColorAndEnable(fontInfo.getShadowColor());
        sticker.setShadowEnabled(fontInfo.isShadowEnabled());
        sticker.setStrokeColor(fontInfo.getStrokeColor());
        sticker.setStrokeWidth(fontInfo.getStrokeWidth());
        sticker.setOutlined(fontInfo.isOutlined());
        // The editor's two dashes: 2 its dashed border, 3 its dotted one.
        if (fontInfo.getPathEffectType() == 2) sticker.setDashEffect(new float[]{5f, 2f}, 0);
        if (fontInfo.getPathEffectType() == 3) sticker.setUniformDashEffect(2f, 0f);
        sticker.setLetterSpacing(fontInfo.getLetterSpacing());
        sticker.setLineSpacingExtra(fontInfo.getLineSpacingExtra());
        sticker.setAlignment(fontInfo.getAlignment());
        sticker.S(fontInfo.getAlpha());
        sticker.setTextAlpha(fontInfo.getTextAlpha());
        sticker.setPathOffsetX(fontInfo.getPathOffsetX());
        sticker.setPathOffsetY(fontInfo.getPathOffsetY());
        // Twice, as the editor does: the first layout wraps at the width of the sticker's first box.
        sticker.layoutText();
        sticker.layoutText();
        // The backdrop box as the editor builds it: a bitmap of its size in its colour or image, at
        // its opacity.
        String box = fontInfo.getLayoutSource();
        boolean image = box != null && !box.isEmpty();
        sticker.setTextSourceMode(fontInfo.getTextSourceMode());
        sticker.setLayoutSource(box);
        if (fontInfo.getTextSourceMode() != 0 || image) {
            Bitmap bm = Bitmap.createBitmap(fontInfo.getBoxWidth(), fontInfo.getBoxHeight(), Bitmap.Config.ARGB_8888);
            bm.eraseColor(fontInfo.getTextSourceMode());
            if (image) bm = AppUtils2.decodeScaledBitmap(getContext(), Uri.fromFile(new File(box)), bm.getWidth(), bm.getHeight());
            BitmapDrawable d = new BitmapDrawable(getResources(), bm);
            d.setAlpha(fontInfo.getTextAlpha());
            sticker.setDrawable(d);
            sticker.layoutText();
        }
        sticker.setImagePath(fontInfo.getImagePath());
        sticker.arcMode = fontInfo.getArcMode();
        sticker.curveRadius = fontInfo.getCurveRadius();
        // A curved text has its size once drawn.
        ((Sticker) sticker).keepCentre();
        sticker.n0(fontInfo.isFlipHorizontal());
        sticker.o0(fontInfo.isFlipVertical());
        add(sticker, list.size());
        if (fontInfo.getWidth() > 0) {
            // The stored turn (getCurrentAngle()) takes in the flips: one flip comes back as a mirror
            // upside down. The stored place is the left and top of the turned box (getPosterX(), getPosterY()).
            float k = fontInfo.getWidth() * canvasScale / sticker.K();
            Matrix m = sticker.z();
            m.setScale(k, sticker.P() == sticker.Q() ? k : -k);
            m.postRotate(fontInfo.getAngle());
            RectF r = ((Sticker) sticker).box();
            m.postTranslate(fontInfo.getXPos() * canvasScale - r.left, fontInfo.getYPos() * heightRatio - r.top);
        } else {
            fit(sticker);
        }
        invalidate();
    }

    /** (Re)builds this page's image sticker from the layer's image file, sized to the view. */
    public void M(ImageStickerData data, int id, float alphaLevel, float skewLevel, float canvasScale, float heightRatio,
                  String backgroundOption, boolean isPickingColor, boolean comeFromDb) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        int w = lp != null && lp.width > 0 ? lp.width : getWidth();
        int h = lp != null && lp.height > 0 ? lp.height : getHeight();
        Bitmap bm = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(data.getImageStickerImage()), w, h, true);
        bm.setDensity(Bitmap.DENSITY_NONE);
        ImageSticker image = new ImageSticker(new BitmapDrawable(getResources(), bm));
        image.setFilePath(data.getImageStickerImage());
        Sticker s = image;
        s.page = id;
        if (!isPickingColor) keeper().record(this);
        list.clear();
        page = true;
        add(s, 0);
        cur = s;
        if (!isPickingColor) fire(l -> l.onStickerAdded(s));
        invalidate();
    }

    /** Replaces the current sticker; {@code keepState} keeps its frame. */
    public void j0(Sticker sticker, boolean keepState) {
        Sticker old = cur;
        int i = list.indexOf(old);
        if (i >= 0) list.remove(i);
        add(sticker, i >= 0 ? i : list.size());
        if (keepState && old != null) {
            sticker.matrix.set(old.matrix);
            sticker.matrix.preScale(old.K() / (float) sticker.K(), old.s() / (float) sticker.s());
        } else {
            fit(sticker);
        }
        setCurrentSticker(sticker);
        if (!replace) fire(l -> l.onStickerAdded(sticker));
        replace = false;
    }

    /** Removes the sticker. */
    public void f0(Sticker sticker) {
        keeper().record(this);
        remove(sticker);
    }

    /** The sticker changed in place: keep its centre and redraw its view. */
    public void i0(Sticker sticker) {
        sticker.keepCentre();
        (sticker.owner != null ? sticker.owner : this).invalidate();
    }

    // ---- transforms ----

    /** Mirrors the matrix (1 horizontal, 2 vertical); the caller has set the flag already. */
    public void L(Sticker sticker, int dir) {
        sticker.matrix.preScale(dir == 1 ? -1 : 1, dir == 2 ? -1 : 1, sticker.K() / 2f, sticker.s() / 2f);
        (sticker.owner != null ? sticker.owner : this).invalidate();
    }

    /** One step forward in z-order. */
    public void H(Sticker sticker) {
        int i = list.indexOf(sticker);
        if (i >= 0 && i < list.size() - 1) Collections.swap(list, i, i + 1);
        invalidate();
    }

    /** One hold step on the current sticker: 0 smaller, 1 larger (step %), 2 rotate (step degrees), 3 skew (step %). */
    public void D0(float step, int mode) {
        if (cur == null) return;
        float[] c = cur.mid();
        float k = 1 + step / 100f;
        if (mode == 0) cur.matrix.postScale(1 / k, 1 / k, c[0], c[1]);
        else if (mode == 1) cur.matrix.postScale(k, k, c[0], c[1]);
        else if (mode == 2) cur.matrix.postRotate(step, c[0], c[1]);
        else if (mode == 3) cur.matrix.postSkew(step / 100f, 0, c[0], c[1]);
        invalidate();
    }

    /** Size step on the current sticker: 4 larger, 5 smaller, by step per mille. */
    public void F0(float step, int mode) {
        if (cur == null) return;
        float[] c = cur.mid();
        float k = mode == 4 ? 1 + step / 1000f : 1 / (1 + step / 1000f);
        cur.matrix.postScale(k, k, c[0], c[1]);
        invalidate();
    }

    /**
     * The twelve one-click styles of the current text sticker (other stickers are left as they are):
     * 8 soft shadow, 9 glow in the text's colour, 10 outline, 11 dashed outline, 12 plain (every style
     * off, straight), 13 dotted outline, 14 underline, 15 strike-through, 16 wide letter spacing,
     * 17 curved up, 18 curved down, 19 hard shadow. The outline takes the sticker's stroke colour.
     */
    public void A0(int code) {
        if (!(cur instanceof TextSticker)) return;
        TextSticker t = (TextSticker) cur;
        switch (code) {
            case 8: shadow(t, Color.BLACK, 4, 6); break;
            case 9: shadow(t, t.l(), 0, 12); break;
            case 10: t.clearPathEffect(); t.setStrokeWidth(4); break;
            case 11: t.setStrokeWidth(4); t.setDashEffect(new float[]{5, 2}, 0); break;
            case 12: t.setShadowEnabled(false); t.setOutlined(false); t.clearPathEffect(); t.setUnderlined(false);
                t.setStrikeThrough(false); t.setLetterSpacing(0); t.setCurve(0); break;
            case 13: t.setStrokeWidth(4); t.setUniformDashEffect(2, 0); break;
            case 14: t.setUnderlined(true); break;
            case 15: t.setStrikeThrough(true); break;
            case 16: t.setLetterSpacing(0.2f); break;
            case 17: t.setCurve(90); break;
            case 18: t.setCurve(-90); break;
            case 19: shadow(t, Color.DKGRAY, 6, 1); break;
        }
        t.layoutText();
        i0(t);
    }

    private static void shadow(TextSticker t, int color, int offset, int radius) {
        t.setShadowDx(offset);
        t.setShadowDy(offset);
        t.setShadowRadius(radius);
        t.setShadowAlpha(255);
        t.setShadowColorAndEnable(color);
    }

    // ---- drawing and export ----

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : list) paint(canvas, s);
        if (cur == null || hidden || !list.contains(cur)) return;
        float[] p = cur.pts();
        canvas.drawLine(p[0], p[1], p[2], p[3], line);
        canvas.drawLine(p[2], p[3], p[6], p[7], line);
        canvas.drawLine(p[6], p[7], p[4], p[5], line);
        canvas.drawLine(p[4], p[5], p[0], p[1], line);
        // In this stub, plain coloured dots mark the three icon corners, whereas the sticker
        // library draws bitmap icons there for close, flip and zoom.
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN};
        for (int i = 0; i < 3; i++) {
            dot.setColor(colors[i]);
            canvas.drawCircle(p[ICON[i]], p[ICON[i] + 1], radius, dot);
        }
    }

    private static void paint(Canvas canvas, Sticker s) {
        int n = canvas.save();
        s.h(canvas);
        canvas.restoreToCount(n);
    }

    /** Draws all stickers of this view scaled by {@code mult}, without decorations. */
    public void m0(Canvas canvas, float mult) {
        int n = canvas.save();
        canvas.scale(mult, mult);
        for (Sticker s : list) paint(canvas, s);
        canvas.restoreToCount(n);
    }

    /** Draws one sticker with its top-left at (x, y), scaled by {@code mult}, turned like this view. */
    public void y(Canvas canvas, Sticker sticker, float mult, float x, float y) {
        RectF r = sticker.box();
        int n = canvas.save();
        canvas.translate(x, y);
        canvas.scale(mult, mult);
        canvas.translate(-r.left, -r.top);
        canvas.rotate(getRotation(), getPivotX(), getPivotY());
        paint(canvas, sticker);
        canvas.restoreToCount(n);
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return !locked && e.getActionMasked() == MotionEvent.ACTION_DOWN
                && (icon(e.getX(), e.getY()) >= 0 || find(e.getX(), e.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (locked) return false;
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int i = icon(x, y);
                Sticker s = i >= 0 ? cur : find(x, y);
                if (s == null) {
                    clearSelection();
                    if (listener != null) listener.onEmptyTouch(true);
                    return false;
                }
                keeper().push(new Snap(this));
                mode = i >= 0 ? 10 + i : 1;
                moved = false;
                px = x;
                py = y;
                start.set(s.matrix);
                float[] c = s.mid();
                cx = c[0];
                cy = c[1];
                boolean again = s == cur;
                setCurrentSticker(s);
                if (i < 0) fire(again ? l -> l.onStickerTouchedAgain(s) : l -> l.onStickerTouched(s));
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (cur != null && e.getPointerCount() == 2) {
                    mode = 2;
                    start.set(cur.matrix);
                    cx = (e.getX(0) + e.getX(1)) / 2;
                    cy = (e.getY(0) + e.getY(1)) / 2;
                    dist0 = (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
                    angle0 = (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (cur == null) return true;
                if (Math.hypot(x - px, y - py) > slop) moved = true;
                if (mode == 1 && moved) {
                    cur.matrix.set(start);
                    cur.matrix.postTranslate(x - px, y - py);
                } else if (mode == 2 && e.getPointerCount() > 1) {
                    moved = true;
                    float k = (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1)) / dist0;
                    float a = (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
                    cur.matrix.set(start);
                    cur.matrix.postScale(k, k, cx, cy);
                    cur.matrix.postRotate(a - angle0, cx, cy);
                } else if (mode == 12) {
                    float k = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(px - cx, py - cy));
                    double a = Math.atan2(y - cy, x - cx) - Math.atan2(py - cy, px - cx);
                    cur.matrix.set(start);
                    cur.matrix.postScale(k, k, cx, cy);
                    cur.matrix.postRotate((float) Math.toDegrees(a), cx, cy);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                up(e.getEventTime());
                return true;
        }
        return true;
    }

    private void up(long time) {
        Sticker s = cur;
        if (s == null) return;
        if (mode == 10 || mode == 11 || moved) keeper().re.clear();
        if (mode == 10) {
            remove(s);
            fire(l -> l.onStickerDeleted(s));
        } else if (mode == 11) {
            s.n0(!s.P());
            L(s, 1);
            fire(l -> l.onStickerFlipped(s));
        } else if (moved) {
            fire(mode == 1 ? l -> l.onStickerDragFinished(s) : l -> l.onStickerZoomFinished(s));
        } else {
            fire(l -> l.onStickerClicked(s));
            if (s == tapped && time - tapTime < ViewConfiguration.getDoubleTapTimeout()) fire(l -> l.onStickerDoubleTapped(s));
            tapped = s;
            tapTime = time;
        }
        mode = 0;
    }

    private Sticker find(float x, float y) {
        for (int i = list.size() - 1; i >= 0; i--) if (list.get(i).hit(x, y)) return list.get(i);
        return null;
    }

    private int icon(float x, float y) {
        if (cur == null || hidden || !list.contains(cur)) return -1;
        float[] p = cur.pts();
        for (int i = 0; i < 3; i++) if (Math.hypot(x - p[ICON[i]], y - p[ICON[i] + 1]) <= radius * 1.5f) return i;
        return -1;
    }

    private void fire(Consumer<OnStickerOperationListener> event) {
        if (listener != null) event.accept(listener);
    }

    private void add(Sticker s, int index) {
        s.owner = this;
        s.lw = s.K();
        s.lh = s.s();
        list.add(Math.max(0, Math.min(index, list.size())), s);
        placeholder();
    }

    private void remove(Sticker s) {
        list.remove(s);
        if (cur == s) cur = null;
        placeholder();
        invalidate();
    }

    /** A page view shows its placeholder child only while it holds no sticker. */
    private void placeholder() {
        if (page && getChildCount() > 0) getChildAt(0).setVisibility(list.isEmpty() ? VISIBLE : GONE);
    }

    private void fit(Sticker s) {
        float w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        float k = Math.min(1f, Math.min(w / s.K(), h / s.s()));
        s.matrix.reset();
        s.matrix.postScale(k, k);
        s.matrix.postTranslate((w - s.K() * k) / 2, (h - s.s() * k) / 2);
    }

    // ---- undo / redo (kept on the view that receives pushUndo/pushBackgroundUndo, normally the main view) ----

    /** Records the state of {@code view} (or of the sticker's view) before a change; clears redo. */
    public void pushUndo(Sticker sticker, StickerView view) {
        keep = new WeakReference<>(this);
        if (view == null && sticker != null) view = sticker.owner;
        if (view != null) record(view);
    }

    /** Records the background image view and its blur progress before a change. */
    public void pushBackgroundUndo(ImageView background, int blurProgress) {
        keep = new WeakReference<>(this);
        push(new Snap(background, blurProgress));
        re.clear();
    }

    /** Undo; a restored background puts its blur progress on {@code bar} when that is a SeekBar. */
    public void undo(ImageView background, View bar, View bar2) {
        step(un, re, bar);
    }

    /** Redo. */
    public void redo(ImageView background, View bar, View bar2) {
        step(re, un, bar);
    }

    /** Whether undo would change something: a snapshot taken just before a change still counts. */
    public boolean canUndo() {
        for (Snap s : un) if (!s.same(s.now(null))) return true;
        return false;
    }

    public boolean canRedo() {
        return !re.isEmpty();
    }

    private void record(StickerView view) {
        push(new Snap(view));
        re.clear();
    }

    private void push(Snap s) {
        if (!un.isEmpty() && un.peek().same(s)) return;
        un.push(s);
        if (un.size() > 50) un.removeLast();
    }

    private void step(ArrayDeque<Snap> from, ArrayDeque<Snap> to, View bar) {
        while (!from.isEmpty()) {
            Snap s = from.pop(), now = s.now(bar);
            if (s.same(now)) continue;
            to.push(now);
            s.restore(bar);
            break;
        }
        invalidate();
    }

    private StickerView keeper() {
        StickerView k = keep.get();
        return k != null && activity(k.getContext()) == activity(getContext()) ? k : this;
    }

    private static Context activity(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() != null)
            c = ((ContextWrapper) c).getBaseContext();
        return c;
    }

    private static final class Snap {
        StickerView view;
        List<Sticker> list;
        Object[][] fields = {};
        ImageView bg;
        Drawable image, back;
        int blur, color;

        Snap(StickerView view) {
            this.view = view;
            list = new ArrayList<>(view.list);
            fields = new Object[list.size()][];
            for (int i = 0; i < fields.length; i++) fields[i] = save(list.get(i));
        }

        Snap(ImageView bg, int blur) {
            this.bg = bg;
            this.blur = blur;
            image = bg.getDrawable();
            back = bg.getBackground();
            color = back instanceof ColorDrawable ? ((ColorDrawable) back).getColor() : 0;
        }

        Snap now(View bar) {
            return view != null ? new Snap(view) : new Snap(bg, bar instanceof SeekBar ? ((SeekBar) bar).getProgress() : blur);
        }

        boolean same(Snap o) {
            if (view != o.view || bg != o.bg || image != o.image || back != o.back || blur != o.blur
                    || color != o.color || !Objects.equals(list, o.list)) return false;
            for (int i = 0; i < fields.length; i++)
                for (int j = 1; j < fields[i].length; j += 2) if (!equal(fields[i][j], o.fields[i][j])) return false;
            return true;
        }

        void restore(View bar) {
            if (view == null) {
                bg.setImageDrawable(image);
                if (back instanceof ColorDrawable) bg.setBackgroundColor(color);
                else bg.setBackground(back);
                if (bar instanceof SeekBar) ((SeekBar) bar).setProgress(blur);
                return;
            }
            view.list.clear();
            view.list.addAll(list);
            for (int i = 0; i < fields.length; i++) load(list.get(i), fields[i]);
            if (!list.contains(view.cur)) view.cur = null;
            view.placeholder();
            view.invalidate();
        }
    }

    // ---- field copies of a sticker (pairs of original value and copy) ----

    private static Field[] fields(Class<?> type) {
        Field[] r = FIELDS.get(type);
        if (r != null) return r;
        List<Field> l = new ArrayList<>();
        for (Class<?> k = type; k != Object.class; k = k.getSuperclass())
            for (Field f : k.getDeclaredFields())
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    l.add(f);
                }
        FIELDS.put(type, r = l.toArray(new Field[0]));
        return r;
    }

    private static Object[] save(Sticker s) {
        Field[] fs = fields(s.getClass());
        Object[] v = new Object[fs.length * 2];
        try {
            for (int i = 0; i < fs.length; i++) {
                Object o = fs[i].get(s);
                v[2 * i] = o;
                v[2 * i + 1] = o instanceof TextPaint ? new TextPaint((Paint) o) : o instanceof Paint ? new Paint((Paint) o)
                        : o instanceof Matrix ? new Matrix((Matrix) o) : o instanceof Rect ? new Rect((Rect) o)
                        : o instanceof RectF ? new RectF((RectF) o) : o instanceof PointF ? new PointF(((PointF) o).x, ((PointF) o).y) : o;
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    private static void load(Sticker s, Object[] v) {
        Field[] fs = fields(s.getClass());
        try {
            for (int i = 0; i < fs.length; i++) {
                Object o = v[2 * i], copy = v[2 * i + 1];
                if (o instanceof Paint) ((Paint) o).set((Paint) copy);
                else if (o instanceof Matrix) ((Matrix) o).set((Matrix) copy);
                else if (o instanceof Rect) ((Rect) o).set((Rect) copy);
                else if (o instanceof RectF) ((RectF) o).set((RectF) copy);
                else if (o instanceof PointF) ((PointF) o).set((PointF) copy);
                if (!Modifier.isFinal(fs[i].getModifiers())) fs[i].set(s, o);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean equal(Object a, Object b) {
        if (!(a instanceof Paint) || !(b instanceof Paint)) return Objects.equals(a, b);
        Paint p = (Paint) a, q = (Paint) b;
        return p.getColor() == q.getColor() && p.getTextSize() == q.getTextSize() && p.getStrokeWidth() == q.getStrokeWidth()
                && p.getStyle() == q.getStyle() && p.getTypeface() == q.getTypeface() && p.getShader() == q.getShader();
    }
}
