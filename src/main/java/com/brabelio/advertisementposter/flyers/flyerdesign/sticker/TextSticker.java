/*
 * Renders a text sticker on a canvas, either as wrapped multi-line text laid out with StaticLayout
 * or bent around a circle. Two TextPaints are kept in step: strokePaint draws the outline
 * underneath, and textPaint draws the fill, shadow and image shader on top. Setters mostly store
 * values and update the paints. layoutText must run after the text, size or box changes, because
 * it shrinks the font to fit textArea, ellipsizes if needed and builds the two layouts that h()
 * draws. In arc modes the arc drawing methods compute arcWidth and arcHeight while drawing, and
 * K() and s() report those as the sticker's size instead of the background drawable's.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.StickerData;
import com.xiaopo.flying.sticker.Sticker;

import java.io.File;

/**
 * A sticker that draws text, optionally bent along an arc, with stroke and shadow effects.
 */
public class TextSticker extends Sticker {

    /**
     * Appended to the trimmed text in layoutText; its width is measured with the paint in use, so
     * the last line plus the ellipsis fits the available width.
     */
    public static final String ELLIPSIS = "…";
    public final Context context;
    /**
     * Fill paint: it carries color, alpha, shadow layer, underline, strike-through and any image
     * shader, and it is drawn after strokePaint so it sits on top of the outline.
     */
    public final TextPaint textPaint;
    /**
     * Lower bound for the shrink loop in layoutText; defaults to 8.
     */
    public float minTextSize;
    public int textSize;
    public StickerData stickerData;
    /**
     * Scratch rect reused by the arc drawing methods for text bounds; each draw overwrites it.
     */
    public final Rect textBounds;
    /**
     * Added twice to both arcHeight and arcWidth, once per side.
     */
    public final int padding;
    public final float extraSpacing;
    /**
     * 0 until setCurve runs. setCurve sets 1 for a positive curve (drawArcTop), 2 for a negative
     * one (drawArcBottom) and 3 for zero, which h(), K() and s() treat like 0, that is, flat
     * layout.
     */
    public int arcMode;
    /**
     * Circle radius in pixels for the arc drawing; setCurve sets it to the text width divided by
     * the angle in radians, and a zero curve leaves it unchanged.
     */
    public float curveRadius;
    public float measuredWidth;
    public int strokeWidth;
    public int strokeColor;
    public int shadowDx;
    public int shadowDy;
    public int shadowRadius;
    public String label;
    public Typeface typeface;
    public Drawable drawable;
    /**
     * Only written during drawArcTop or drawArcBottom, so in arc modes K() and s() report the size
     * from the most recent draw, and 0 before the first one.
     */
    public double arcWidth, arcHeight;
    /**
     * Created in initPaint, so it is null until the constructor reaches that call; several setters
     * guard against null for that reason.
     */
    public TextPaint strokePaint;
    public String text;
    public Layout.Alignment alignment;
    public float textScale;
    public int rotationAngle;
    public int orientation;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public boolean underlined;
    public boolean strikeThrough;
    public boolean bold;
    public int alpha;
    public int color;
    public int shadowColor;
    public boolean outlined;
    public boolean shadowEnabled;
    public int translateX, translateY;
    public int gravity;
    public int pathOffsetY;
    public int pathOffsetX;
    /**
     * 1 means no dash, 2 a custom dash array and 3 an equal on/off dash; the value is set together
     * with the path effect.
     */
    public int pathEffectType;
    public int shadowAlpha;
    /**
     * Both rects are reset to K() x s() whenever the background drawable changes. drawableBounds
     * positions the background, and textArea gives the width and height limits for layoutText.
     */
    public final Rect drawableBounds;
    public final Rect textArea;
    public int textSourceMode;
    public int textAlpha;
    public String tag;
    public int layerIndex;
    public float shadowSize;
    public String imagePath;
    public String layoutSource;
    public BitmapShader imageShader;
    public int maxLines;
    public float lineSpacingMultiplier;
    public float lineSpacingExtra;
    public float letterSpacing;
    /**
     * Built only by layoutText; outlineLayout uses strokePaint and fillLayout uses textPaint, both
     * at textArea width. getTextHeight also replaces fillLayout.
     */
    public StaticLayout outlineLayout;
    public StaticLayout fillLayout;

    public TextSticker(@NonNull final Context context) {
        this(context, null);
    }

    /**
     * Stores the two values in translateX and translateY after the default setup.
     */
    public TextSticker(@NonNull final Context context, final int pT, final int pY) {
        this(context, null);
        this.translateX = pT;
        this.translateY = pY;
    }

    /**
     * Order matters: the defaults, drawable and textPaint must be ready before K() and s() size
     * the rects, and initPaint must create strokePaint before refreshTextSize writes the size into
     * both paints.
     */
    public TextSticker(@NonNull final Context context, @Nullable final Drawable drawable) {
        super();

        this.translateX = 0;
        this.translateY = 0;
        this.alpha = 255;
        this.flipHorizontal = false;
        this.flipVertical = false;
        this.underlined = false;
        this.bold = false;
        this.orientation = 1;
        this.curveRadius = 0;
        this.strokeWidth = 1;
        this.strokeColor = Color.RED;
        this.shadowDx = 0;
        this.shadowDy = 0;
        this.shadowRadius = 1;
        this.shadowColor = Color.RED;
        this.outlined = false;
        this.shadowEnabled = false;
        this.pathEffectType = 1;
        this.shadowAlpha = 255;
        this.textSourceMode = 0;
        this.textAlpha = 255;
        lineSpacingMultiplier = 1f;
        lineSpacingExtra = 1;
        letterSpacing = 0;

        this.context = context;
        this.drawable = drawable;

        // Without a drawable, a transparent background resource is used, so K() and s() have an
        // intrinsic size to report.
        if (this.drawable == null) {
            this.drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        }

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        minTextSize = 8f;
        textSize = 36;

        textBounds = new Rect();
        arcMode = 0;
        padding = 10;
        extraSpacing = 0f;
        arcWidth = 0f;
        arcHeight = 0f;
        alignment = Layout.Alignment.ALIGN_CENTER;
        textPaint.setTextSize(textSize);

        drawableBounds = new Rect(0, 0, K(), s());
        textArea = new Rect(0, 0, K(), s());
        initPaint();
        refreshTextSize();
    }

    /*
     * @return the context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Only the stored color changes while strokePaint is null; otherwise the paint also gets
     * FILL_AND_STROKE style and the current strokeWidth.
     */
    public void setStrokeColor(int color) {
        this.strokeColor = color;
        if (null != strokePaint) {
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
        }
    }

    /**
     * @return rotationAngle
     */
    public int getRotationAngle() {
        return rotationAngle;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * The dash array holds alternating on and off lengths, as DashPathEffect expects; only the
     * outline paint gets the effect.
     */
    public void setDashEffect(float dash[], float offset) {
        pathEffectType = 2;
        if (null != strokePaint) {
            strokePaint.setPathEffect(new DashPathEffect(dash, offset));
        }
    }

    public int getPathOffsetY() {
        return pathOffsetY;
    }

    /**
     * Uses the same length for dash and gap; for example, intervals 12 draws 12 px and then skips
     * 12 px.
     */
    public void setUniformDashEffect(float intervals, float offset) {
        pathEffectType = 3;

        if (null != strokePaint) {
            strokePaint.setPathEffect(new DashPathEffect(new float[]{intervals, intervals}, offset));
        }
    }

    public int getPathOffsetX() {
        return pathOffsetX;
    }

    /**
     * Recreates strokePaint through initPaint if it is missing, then pushes textSize into both
     * paints.
     */
    public void refreshTextSize() {
        if (null == textPaint || null == strokePaint) {
            initPaint();
        }

        textPaint.setTextSize(textSize);
        strokePaint.setTextSize(textSize);
    }

    public String getLabel() {
        return label;
    }

    /**
     * Swaps the background and resizes both rects to K() x s(); layoutText must run afterward so
     * the layouts match the new textArea.
     */
    @Override
    public TextSticker U(@NonNull Drawable drawable) {
        this.drawable = drawable;
        drawableBounds.set(0, 0, K(), s());
        textArea.set(0, 0, K(), s());
        return this;
    }

    @Override
    public int G() {
        return layerIndex;
    }

    public boolean isStrikeThrough() {
        return strikeThrough;
    }

    public void setPathOffsetY(int pathOffsetY) {
        this.pathOffsetY = pathOffsetY;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setPathOffsetX(int pathOffsetX) {
        this.pathOffsetX = pathOffsetX;
    }

    public float getTextScale() {
        return textScale;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Picks the line whose text bounds are widest under textPaint. The array must hold at least
     * one element, and when widths are equal the earlier line is kept.
     */
    public String longestLine(String[] splited) {
        String lnLine = splited[0];
        Rect lnBounds = new Rect();
        textPaint.getTextBounds(lnLine, 0, lnLine.length(), lnBounds);

        for (String line : splited) {
            Rect boundsLine = new Rect();
            textPaint.getTextBounds(line, 0, line.length(), boundsLine);

            if (boundsLine.width() > lnBounds.width()) {
                lnBounds = boundsLine;
                lnLine = line;
            }
        }
        return lnLine;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    /**
     * Arc modes report the width computed at the last arc draw, and every other mode uses the
     * background's intrinsic width. Any exception, such as a null drawable after R(), yields 1.
     */
    @Override
    public int K() {
        try {
            if (arcMode == 1) {
                return (int) arcWidth;
            } else if (arcMode == 2) {
                return (int) arcWidth;
            }
            return drawable.getIntrinsicWidth();
        } catch (Exception e) {
            return 1;
        }
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public void setBold(boolean bold) {
        this.bold = bold;

    }

    public int getPaintAlpha() {
        return this.textPaint.getAlpha();
    }

    /**
     * Writes to strokePaint without a null check, so it relies on strokePaint existing, which
     * holds after construction.
     */
    public TextSticker setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        textPaint.setLetterSpacing(letterSpacing);
        strokePaint.setLetterSpacing(letterSpacing);
        return this;
    }

    public int getShadowAlpha() {
        return shadowAlpha;
    }

    /**
     * Stores the value as both the additive spacing and the multiplier that later StaticLayouts
     * use; for example, 1.2 gives a multiplier of 1.2 plus 1.2 px extra per line.
     */
    @NonNull
    public TextSticker setLineSpacingExtra(float lineSpacingExtra) {
        this.lineSpacingExtra = lineSpacingExtra;
        this.lineSpacingMultiplier = lineSpacingExtra;
        return this;
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public void setTextScale(float textScale) {
        this.textScale = textScale;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    /**
     * Resets pathEffectType to 1 and removes any dash from the outline paint.
     */
    public void clearPathEffect() {
        pathEffectType = 1;
        if (null != strokePaint) {
            strokePaint.setPathEffect(null);
        }
    }

    public int getStrokeAlpha() {
        return this.strokePaint.getAlpha();
    }

    /**
     * Pushes the size into both paints at once; layoutText may still shrink the drawn size below
     * it.
     */
    public void setTextSize2(@Dimension(unit = 2) int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        strokePaint.setTextSize(textSize);
    }

    /**
     * Dropping the drawable makes K() and s() fall back to 1 outside arc modes, and h() then skips
     * the background.
     */
    @Override
    public void R() {
        super.R();

        if (null != drawable) {
            drawable = null;
        }
    }

    public int getPathEffectType() {
        return pathEffectType;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    /**
     * Stores alpha and applies it to the fill paint only; setAlpha below changes both paints but
     * stores nothing.
     */
    @NonNull
    @Override
    public TextSticker S(@IntRange(from = 0, to = 255) int alpha) {
        this.alpha = alpha;
        textPaint.setAlpha(alpha);
        return this;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
    }

    /**
     * Only stores the color; the paint keeps its old color until setFillColor runs.
     */
    @Override
    public void T(int color) {
        this.color = color;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * Scales shadowSize by 0.01: shadowSize 50 gives appSize 0.5, a blur radius of 5 and an offset
     * of 2.5 px in x and y. If an exception occurs it is printed and the fields stay unchanged.
     */
    public void setShadow(float shadowSize, int shadowColor) {

        try {
            float appSize = 0.01F * shadowSize;
            textPaint.setShadowLayer(appSize * 10.0F, 5.0F * appSize, 5.0F * appSize, shadowColor);
            this.shadowSize = shadowSize;
            this.shadowColor = shadowColor;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Nullable
    public String getText() {
        return text;
    }

    /**
     * Disabling clears the shadow layer from the paint at once; enabling only sets the flag, and
     * h() applies the layer when it draws.
     */
    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        if (!shadowEnabled) {
            textPaint.clearShadowLayer();
        }
    }

    /**
     * With no text, returns the background height plus 10. Otherwise it lays out the text at
     * textArea width and, as a side effect, replaces fillLayout with that layout.
     */
    public int getTextHeight() {
        int textHeight;
        if (text == null) {
            textHeight = s() + 10;
        } else {
            fillLayout = new StaticLayout(text, textPaint, textArea.width(), alignment,
                    lineSpacingMultiplier, lineSpacingExtra, true);
            textHeight = fillLayout.getHeight();
        }

        return textHeight;
    }

    public void setShadowAlpha(int shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
    }

    /**
     * Leaves both paints at the given size, so the caller must set the final size afterward, as
     * layoutText does once its loop ends. ALIGN_NORMAL is used because only the height is read.
     */
    public int measureTextHeight(@NonNull CharSequence source, int wi, float size) {
        textPaint.setTextSize(size);
        strokePaint.setTextSize(size);
        StaticLayout staticLayout = new StaticLayout(source, textPaint, wi, Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingExtra, true);
        return staticLayout.getHeight();
    }

    public void setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
    }

    /**
     * Serializes stickerData with Gson as it stands. Only refreshStickerData and bindStickerData
     * replace it, so the JSON reflects the last of those calls, and a null value gives "null".
     */
    public String getStickerData() {
        return new Gson().toJson(this.stickerData);
    }

    public void setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
    }

    /**
     * Text with line breaks, split on LF or CRLF, is measured by its widest line. Single-line text
     * is measured whole, and null text gives 0.
     */
    public int getTextWidth() {
        return (int) ((text != null) ? ((this.text.split("\\r?\\n").length > 1) ? this.textPaint.measureText(longestLine(this.text.split("\\r?\\n"))) : this.textPaint.measureText(getText())) : this.textPaint.measureText(""));

    }

    /**
     * Sizes a plain rectangle to the current text width and height, then resets both rects to K()
     * x s(), so textArea follows the text instead of a fixed box.
     */
    public void setDefaultDrawable() {
        GradientDrawable d = new GradientDrawable();
        d.setGradientType(GradientDrawable.RECTANGLE);
        d.setShape(GradientDrawable.RECTANGLE);
        d.setSize(getTextWidth(), getTextHeight());
        this.drawable = d;
        drawableBounds.set(0, 0, K(), s());
        textArea.set(0, 0, K(), s());
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    /**
     * Strike-through and underline are flags on textPaint only, so the outline layout does not
     * draw them.
     */
    public void setStrikeThrough(boolean strike) {
        this.strikeThrough = strike;
        textPaint.setStrikeThruText(strike);
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * Changes the outline paint's alpha without storing it, so a later initPaint resets it.
     */
    public void setStrokeAlphaValue(int alpha) {
        strokePaint.setAlpha(alpha);
    }

    /**
     * Stores the color only; strokePaint picks it up on the next setStrokeColor, setStrokeWidth or
     * initPaint.
     */
    public void setOutlineColor(int color) {
        this.strokeColor = color;
    }

    public float getShadowSize() {
        return shadowSize;
    }

    @NonNull
    public TextSticker setText(@Nullable String text) {
        this.text = text;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * Replaces strokePaint entirely, so any dash effect, typeface, letter spacing or alpha set on
     * the old paint is lost; only size, style and strokeColor carry over.
     */
    public final void initPaint() {
        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setTextSize(textSize);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setColor(strokeColor);
    }

    /**
     * Clears any image shader first, because a shader set on the paint overrides its color.
     */
    @NonNull
    public TextSticker setFillColor(@ColorInt int fillColor) {
        this.color = fillColor;
        clearShader();
        textPaint.setColor(fillColor);
        return this;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    /**
     * Bends the text along an arc.
     *
     * @param radius the curve angle in degrees; its sign picks the direction of the bend
     */
    public void setCurve(float radius) {
        // The sign picks the mode: 90 gives arcMode 1, -90 gives arcMode 2 with the angle made
        // positive, and 0 gives arcMode 3.
        if (radius > 0) {
            arcMode = 1;
        } else if (radius < 0) {
            arcMode = 2;
            radius = Math.abs(radius);
        } else {
            arcMode = 3;
        }
        // degrees to radians
        radius = (float) (radius * 0.0174532925199444);
        // For a nonzero angle the radius is the text's flat width divided by the angle in radians,
        // so the text spans exactly that angle: 314 px at 90 degrees (1.5708 rad) gives a radius
        // of about 200 px. Line breaks are measured as spaces, matching how the arc drawing joins
        // lines.
        if (radius != 0) {
            if (!hasNewline(getText())) {
                measuredWidth = (float) Math.round(textPaint.measureText(getText()));
            } else {
                String textplain = String.copyValueOf(getText().toCharArray());
                textplain = textplain.replace("\n", " ");
                measuredWidth = (float) Math.round(textPaint.measureText(textplain));
            }
            curveRadius = measuredWidth / radius;
        }
    }

    /**
     * Draws inside the matrix returned by z(): the background first, then either the arc text or
     * the two prebuilt layouts. Until layoutText has built fillLayout, the flat branch draws only
     * the background. Any exception is printed and the canvas is restored to the save count it had
     * on entry.
     */
    @Override
    public void h(@NonNull final Canvas canvas) {
        final int saveCount = canvas.getSaveCount();
        try {
            final Matrix matrix = z();
            canvas.save();
            canvas.concat(matrix);

            if (null != this.drawable) {
                drawable.setBounds(this.drawableBounds);
                drawable.draw(canvas);
            }

            if (arcMode == 1) {
                drawArcTop(canvas);
            } else if (arcMode == 2) {
                drawArcBottom(canvas);
            } else {
                if (null != fillLayout) {
                    // The outline layout goes down first in STROKE style, so the fill drawn next
                    // covers its inner half and leaves only the outer edge visible.
                    if (outlined) {
                        strokePaint.setStyle(Paint.Style.STROKE);
                        outlineLayout.draw(canvas);
                    }

                    textPaint.setStyle(Paint.Style.FILL);
                    // The shadow color is rebuilt with shadowAlpha as its alpha; for example,
                    // shadowAlpha 128 with red gives a half-transparent red shadow.
                    if (shadowEnabled) {
                        int temp = Color.argb(shadowAlpha, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
                        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, temp);
                    }

                    fillLayout.draw(canvas);
                }
                canvas.restore();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            canvas.restoreToCount(saveCount);
        }
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public boolean isBold() {
        return bold;
    }

    /**
     * Also clears imagePath, so both paints return to their plain colors.
     */
    @NonNull
    public TextSticker clearShader() {
        setImagePathValue(null);
        imageShader = null;
        textPaint.setShader(null);
        strokePaint.setShader(null);
        return this;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    /**
     * Decodes the file scaled to the sticker's K() x s() size and tiles it with REPEAT as the fill
     * shader. A null or empty path is stored but leaves the current shader in place.
     */
    @NonNull
    public TextSticker setImagePath(String imagePath) {
        setImagePathValue(imagePath);
        if (imagePath != null) {
            if (!imagePath.equalsIgnoreCase("")) {
                Bitmap bitmap = AppUtils2.decodeScaledBitmap(this.context, Uri.fromFile(new File(imagePath)), K(), s());
                imageShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                textPaint.setShader(imageShader);
            }
        }
        return this;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    @Override
    public void k0(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    /**
     * Applies the typeface to both paints so outline and fill glyphs match; layoutText must rerun
     * to rewrap with the new metrics.
     */
    @NonNull
    public TextSticker setTypeface(@Nullable Typeface typeface) {
        this.typeface = typeface;
        textPaint.setTypeface(typeface);
        strokePaint.setTypeface(typeface);
        return this;
    }

    @Override
    public int l() {
        return this.color;
    }

    public boolean isOutlined() {
        return outlined;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
        textPaint.setUnderlineText(underlined);
    }

    /**
     * Bends the text for a negative curve. Line breaks are replaced with spaces in the stored text
     * itself, so the change persists after drawing.
     */
    public final void drawArcBottom(final Canvas canvas) {
        final PointF p = j();
        final Path path = new Path();

        if (hasNewline(this.getText())) {
            if (this.getText().contains("\n"))
                setText(this.getText().replace("\n", " "));
        }
        strokePaint.getTextBounds(getText(), 0, getText().length(), textBounds);
        textPaint.getTextBounds(getText(), 0, getText().length(), textBounds);

        // angle in degrees that the text covers on the circle
        double fullAngle = Math.round(360 * textBounds.width()) / (6.283185307179586 * this.curveRadius);
        // Worked example: width 314 and radius 200 give fullAngle = 113040 / 1256.6, about 90
        // degrees. The offset is the sag of that arc below its chord: 200 x (1 - cos 45°), about
        // 58.6.
        double offset = curveRadius * (1 - Math.cos(Math.toRadians(fullAngle) / 2.0D));
        // Height is text height plus two paddings plus sag plus extra spacing, plus, for arcs past
        // 180 degrees, a share of text height per extra degree. With a 40 px text in the example
        // above: 40 + 20 + 58.6, about 118.6.
        arcHeight = textBounds.height() + padding + offset + Math.round(extraSpacing) + (fullAngle > 180.0D ? (fullAngle - 180.0D) * (textBounds.height() / 180.0D) : 0.0D) + (double) padding;
        float testM = 0.0f;
        double testR = curveRadius * (1 - Math.cos(Math.toRadians(fullAngle) / 2.0D));
        double cv = textBounds.height() / 180.0D;
        // Below 180 degrees, width is text height scaled by the angle over 90, plus the chord
        // 2r·sin(θ/2), plus both paddings: 40 + 400 x 0.707 + 20, about 342.8. From 180 degrees
        // on, the chord term becomes the diameter plus sin 90°, and text height counts twice.
        double arcWidth2 = (fullAngle <= 180.0D ? cv * (2 * fullAngle) : 2 * textBounds.height()) + (fullAngle < 180.0 ? curveRadius * (2 * Math.sin(Math.toRadians(fullAngle) / 2.0D)) : (2 * curveRadius) + (Math.sin(Math.toRadians(180.0D) / 2.0D))) + ((double) padding * 2.0D);

        arcWidth = arcWidth2;
        testM = (float) testR;

        textBounds.width();
        // A center at y 0 uses arcHeight and the sag to shift the circle; otherwise the shift is
        // curveRadius minus the center's y plus the text height.
        if (p.y == 0) {
            double yTranslation = curveRadius - ((float) arcHeight / 2) + textBounds.height() - (float) testM / 2;
            canvas.translate(0, (float) -yTranslation);
        } else {
            double yTranslation = curveRadius - p.y + textBounds.height();
            canvas.translate(0, (float) -yTranslation);
        }

        // With CENTER alignment and no horizontal offset, the text is centered on the path's start
        // point, so this rotation and the circle's direction decide where on the circle it lands.
        canvas.rotate(270, p.x, p.y);

        path.addCircle(p.x, p.y, curveRadius, Path.Direction.CCW);

        strokePaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextAlign(Paint.Align.CENTER);

        if (null != this.text) {
            // A vertical offset of half the text height moves the glyphs off the path line.
            drawCurvedText(canvas, path, (float) (textBounds.height() / 2.0D));
            canvas.drawTextOnPath(this.text, path, 0.0F, (float) (textBounds.height() / 2.0D), this.strokePaint);
            canvas.drawTextOnPath(this.text, path, 0.0F, (float) (textBounds.height() / 2.0D), this.textPaint);
            canvas.restore();
        }
    }

    public void refreshStickerData() {
        this.stickerData = AppUtils2.toStickerData(this);
    }

    /**
     * Same measurements as drawArcBottom, but for a positive curve: the circle runs clockwise, the
     * canvas turns 90 degrees, and the text sits on the path with no vertical offset.
     */
    public final void drawArcTop(final Canvas canvas) {
        final PointF p = j();
        final Path path = new Path();
        textPaint.setStyle(Paint.Style.FILL);
        if (hasNewline(this.getText())) {
            if (getText().contains("\n"))
                setText(getText().replace("\n", " "));
        }

        // Both paints write into the same rect; the maths below uses the textPaint bounds, which
        // are measured last.
        strokePaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
        textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);

        // angle in degrees that the text covers on the circle
        double fullAngle = Math.round((360 * textBounds.width())) / (curveRadius * 6.283185307179586D);
        double offset = curveRadius * (1 - Math.cos(Math.toRadians(fullAngle) / 2.0D));
        arcHeight = textBounds.height() + padding + offset + Math.round(extraSpacing) + (fullAngle > 180.0D ? (fullAngle - 180.0D) * (textBounds.height() / 180.0D) : 0.0D) + padding;

        double cv = textBounds.height() / 180.0D;
        // Same width formula as drawArcBottom, with the switch to the diameter at 180 degrees.
        double arcWidth2 = (fullAngle > 180.0D ? 2 * textBounds.height() : cv * (2 * fullAngle)) + (fullAngle >= 180.0D ? (2 * curveRadius) + (Math.sin(Math.toRadians(180.0D) / 2.0D)) : curveRadius * (2 * Math.sin(Math.toRadians(fullAngle) / 2.0D))) + (double) padding * 2;
        arcWidth = arcWidth2;
        textBounds.width();
        textBounds.height();
        // Shifts the canvas down by curveRadius minus the center's y plus the text height before
        // turning it.
        canvas.translate(0, (float) (curveRadius - p.y + textBounds.height()));
        canvas.rotate(90, p.x, p.y);

        path.addCircle(p.x, p.y, curveRadius, android.graphics.Path.Direction.CW);

        strokePaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextAlign(Paint.Align.CENTER);

        if (null != this.text) {
            drawCurvedText(canvas, path, 0.0F);
            canvas.drawTextOnPath(this.text, path, 0.0F, 0.0F, strokePaint);
            canvas.drawTextOnPath(this.text, path, 0.0F, 0.0F, textPaint);
            canvas.restore();
        }
    }

    public void bindStickerData(TextSticker stickerData) {
        this.stickerData = AppUtils2.toStickerData(stickerData);
    }

    /**
     * Null counts as having no line break.
     */
    public final boolean hasNewline(String str) {
        return str != null ? str.contains("\n") : false;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    @NonNull
    @Override
    public Drawable p() {
        return drawable;
    }

    /**
     * Returns the orientation of the text inside the {@link TextSticker}.
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Draws the outline in FILL_AND_STROKE and then the fill on top along the same path, then
     * removes any mask filter from both paints.
     */
    public final void drawCurvedText(Canvas canvas, Path path, float pathOffsetY) {
        textPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawTextOnPath(getText() != null ? getText() : "", path, 0.0F, pathOffsetY, strokePaint);
        canvas.drawTextOnPath(getText() != null ? getText() : "", path, 0.0F, pathOffsetY, this.textPaint);
        this.textPaint.setMaskFilter(null);
        this.strokePaint.setMaskFilter(null);
    }

    public void setShadowSize(float shadowSize) {
        this.shadowSize = shadowSize;
    }

    /**
     * Order: refit the background to the text when no layout source is set, return early on empty
     * text or a zero-sized box, shrink the font, ellipsize if even the minimum size overflows,
     * then set the final size on both paints and build the two layouts.
     */
    @NonNull
    public TextSticker layoutText() {
        if (this.textSourceMode == 0) {
            if (layoutSource == null || layoutSource.equalsIgnoreCase("")) {
                setDefaultDrawable();
            }
        }

        int availableHeight = textArea.height();
        int availableWidth = textArea.width();
        if (this.text == null || this.text.length() <= 0 || availableHeight <= 0 || availableWidth <= 0 || textSize <= 0.0f) {
            return this;
        }

        float sizeTextFit = textSize;

        // shrink the text in steps until it fits or reaches the minimum size
        int textHeight = measureTextHeight(this.text, availableWidth, sizeTextFit);
        // Steps down 2 px at a time, clamped at minTextSize: with textSize 36 and minimum 8 it
        // tries 36, 34 and so on down to 8, stopping at the first size whose wrapped height fits.
        while (textHeight > availableHeight && sizeTextFit > minTextSize) {
            sizeTextFit = Math.max(sizeTextFit - 2f, minTextSize);
            textHeight = measureTextHeight(this.text, availableWidth, sizeTextFit);
        }

        // The text is trimmed only when the minimum size still overflows.
        if (sizeTextFit == minTextSize && textHeight > availableHeight) {
            strokePaint.setTextSize(sizeTextFit);
            textPaint.setTextSize(sizeTextFit);
            StaticLayout staticLayout = new StaticLayout(this.text, strokePaint, availableWidth,
                    alignment, lineSpacingMultiplier, lineSpacingExtra, false);
            if (staticLayout.getLineCount() > 0) {
                // from here on availableHeight holds the index of the last visible line
                availableHeight = staticLayout.getLineForVertical(availableHeight) - 1;
                // A negative index means even the first line does not fit, so nothing is trimmed.
                if (availableHeight >= 0) {
                    int start = staticLayout.getLineStart(availableHeight);
                    int end = staticLayout.getLineEnd(availableHeight);
                    float lineWidth = staticLayout.getLineWidth(availableHeight);
                    float ellipseWidth = strokePaint.measureText(ELLIPSIS);
                    // Drops characters from the end of that line until the line plus the ellipsis
                    // fits the width; the text is then cut at that point and the ellipsis
                    // appended.
                    while (availableWidth < lineWidth + ellipseWidth) {
                        lineWidth = strokePaint.measureText(this.text.subSequence(start, --end + 1).toString());
                    }
                    setText(this.text.subSequence(0, end) + ELLIPSIS);
                }
            }
            // Repeats the trim, measured with textPaint, on the text already shortened above.
            StaticLayout staticLayoutE = new StaticLayout(this.text, textPaint, availableWidth,
                    alignment, lineSpacingMultiplier, lineSpacingExtra, false);
            if (staticLayoutE.getLineCount() > 0) {
                int lastLine = staticLayoutE.getLineForVertical(availableHeight) - 1;
                if (lastLine >= 0) {
                    int start = staticLayoutE.getLineStart(lastLine);
                    int end = staticLayoutE.getLineEnd(lastLine);
                    float lineWidth = staticLayoutE.getLineWidth(lastLine);
                    float ellipseWidth = textPaint.measureText(ELLIPSIS);
                    while (availableWidth < lineWidth + ellipseWidth) {
                        lineWidth = textPaint.measureText(this.text.subSequence(start, --end + 1).toString());
                    }
                    setText(this.text.subSequence(0, end) + ELLIPSIS);
                }
            }
        }
        // Sets the fitted size on both paints before building the layouts. textSize keeps the
        // requested size, so the next layoutText starts again from it.
        strokePaint.setTextSize(sizeTextFit);
        textPaint.setTextSize(sizeTextFit);
        outlineLayout = new StaticLayout(text, strokePaint, textArea.width(), alignment, lineSpacingMultiplier,
                lineSpacingExtra, true);
        fillLayout = new StaticLayout(text, textPaint, textArea.width(), alignment, lineSpacingMultiplier,
                lineSpacingExtra, true);
        return this;
    }

    /**
     * Adds to the current offsets rather than replacing them: shadowDx 4 with offsetX -1 gives 3.
     * The layer is applied right away with shadowAlpha.
     */
    public void offsetShadow(int offsetX, int offsetY) {
        shadowDx += offsetX;
        shadowDy += offsetY;
        int temp = Color.argb(shadowAlpha, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, temp);
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    /**
     * Sets the orientation of the text.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Stores the alpha and reapplies the shadow layer at once, which sets a layer on the paint
     * even while shadowEnabled is false.
     */
    public void applyShadowAlpha(int alpha) {
        this.shadowAlpha = alpha;
        int temp = Color.argb(alpha, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, temp);
    }

    /**
     * Height counterpart of K(): arc modes give the last computed arcHeight, other modes the
     * background's intrinsic height, and any exception gives 1.
     */
    @Override
    public int s() {
        try {
            if (arcMode == 1) {
                return (int) arcHeight;
            } else if (arcMode == 2) {
                return (int) arcHeight;
            }
            return drawable.getIntrinsicHeight();
        } catch (Exception ex) {
            return 1;
        }
    }

    public int getAlpha() {
        return alpha;
    }

    public void setLayoutAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * Sets the color, turns the flag on and applies the layer immediately with the current radius,
     * offsets and shadowAlpha.
     */
    public void setShadowColorAndEnable(int shadowColor) {
        this.shadowColor = shadowColor;
        this.shadowEnabled = true;
        int temp = Color.argb(shadowAlpha, Color.red(shadowColor), Color.green(this.shadowColor), Color.blue(this.shadowColor));
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, temp);
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Any call marks the sticker outlined, even with width 0; width 0 switches the outline paint
     * to plain FILL with no stroke.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.a0 = strokeWidth - 2;
        outlined = true;
        if (strokePaint != null) {
            if (strokeWidth == 0) {
                strokePaint.setStyle(Paint.Style.FILL);
                strokePaint.setStrokeWidth(0);
            } else {
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                strokePaint.setStrokeWidth(this.strokeWidth);
            }
            strokePaint.setColor(this.strokeColor);
        }
    }

    public int getTextSourceMode() {
        return textSourceMode;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * Stores the radius and reapplies the shadow layer at once.
     */
    public void applyShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        int temp = Color.argb(shadowAlpha, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, temp);
    }

    public String getLayoutSource() {
        return layoutSource;
    }

    /**
     * Clears layoutSource, so in mode 0 the next layoutText refits the background to the text.
     */
    public void setTextSourceMode(int textSourceMode) {
        this.textSourceMode = textSourceMode;
        layoutSource = null;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setLayoutSource(String layoutSource) {
        this.layoutSource = layoutSource;
    }

    public String getTag() {
        return tag;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getGravity() {
        return gravity;
    }

    public void setImagePathValue(String imagePath) {
        this.imagePath = imagePath;
    }


}
