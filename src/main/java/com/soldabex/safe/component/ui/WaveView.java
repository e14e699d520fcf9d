/*
 * Fills a circle or square with two layered sine waves, plus optional drop images and text
 * overlays. The waves are drawn once into a bitmap that is wrapped in a repeating BitmapShader.
 * The level, amplitude, wavelength and shift setters only change the shader matrix applied in
 * onDraw, so animating them never redraws the bitmap. onDraw builds the shader lazily once
 * showWave is on. It then draws the border, the wave shape, the entries of dropEntities and the
 * rubbish-size text. The just-cleaned and clean-size texts are drawn whether or not waves are
 * shown.
 */
package com.soldabex.safe.component.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.soldabex.safe.theme.skin.SkinProxy.R2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppHolder;
import unnamed.ScreenUtils;
import unnamed.SkinManager;

public class WaveView extends View {
  public static final int defaultWaveColorTop = Color.parseColor("#1AFFFFFF");
  public static final int defaultWaveColorBottom = Color.parseColor("#33FFFFFF");
  public static final ShapeType DEFAULT_SHAPE_TYPE = ShapeType.SQUARE;
  /**
   * onDraw scales the shader vertically by amplitudeRatio / DEFAULT_AMPLITUDE_RATIO, so 0.1
   * doubles the wave height drawn in the bitmap.
   */
  private float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO; // 振幅占比
  private float waveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO; // 波长占比

  /**
   * onDraw moves the shader by (0.5 - waterLevelRatio) * height; for example 0.7 on a 200px view
   * lifts the water 40px.
   */
  private float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO; // 默认水位距底部的50%，范围应该是 0%~100%

  /**
   * This is multiplied by the view width; since the shader repeats horizontally, 1.0 moves the
   * wave a full wavelength and looks the same as 0.
   */
  private float waveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO; // 波移位
  private int extraOffset = 0; // 额外偏移量

  private int waveColorTop = defaultWaveColorTop;
  private int waveColorBottom = defaultWaveColorBottom;

  public boolean showDrop;
  private Bitmap dropBitmap;
  public List<DropEntity> dropEntities;
  private Paint dropPaint;
  private Matrix dropMatrix;

  private ShapeType shapeType = DEFAULT_SHAPE_TYPE;

  private Matrix shaderMatrix;
  private Paint wavePaint;
  private BitmapShader waveShader;
  public static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
  public static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
  public static final float DEFAULT_WAVE_LENGTH_RATIO = 1f;
  public static final float DEFAULT_WAVE_SHIFT_RATIO = 0f;
  /**
   * These four values are set only by buildWaveShader; waveCenterY is also the pivot of the
   * amplitude scale in onDraw.
   */
  private double waveFrequency;
  private float waveCenterY;
  private float waveAmplitude;
  private float waveWidth;
  /**
   * When false, onDraw drops the shader and draws only the just-cleaned and clean-size texts.
   */
  private boolean showWave;

  /**
   * When set, onDraw draws a centered message using accentTextPaint, independent of showWave.
   */
  public boolean justCleaned;

  public WaveView(Context context) {
    super(context);
    init();
  }

  public WaveView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    shaderMatrix = new Matrix();
    wavePaint = new Paint();
    wavePaint.setAntiAlias(true);
  }

  public float getWaveShiftRatio() {
    return waveShiftRatio;
  }

  /**
   * 水波的水平偏移比例，按View宽度平移波形
   *
   * @param waveShiftRatio 波浪偏移比例
   */
  public void setWaveShiftRatio(float waveShiftRatio) {
    // The equality check skips invalidate when an animator keeps posting the same value.
    if (this.waveShiftRatio != waveShiftRatio) {
      this.waveShiftRatio = waveShiftRatio;
      invalidate();
    }
  }

  public float getWaterLevelRatio() {
    return waterLevelRatio;
  }

  /**
   * 设置水的水平位置，范围是0~1，比如0.5就是水面处于缸体高度的50%
   *
   * @param waterLevelRatio 水位的水平~高度
   */
  public void setWaterLevelRatio(float waterLevelRatio) {
    if (this.waterLevelRatio != waterLevelRatio) {
      this.waterLevelRatio = waterLevelRatio;
      invalidate();
    }
  }

  public float getAmplitudeRatio() {
    return amplitudeRatio;
  }

  /**
   * 水面波纹的振幅值
   *
   * @param amplitudeRatio 振幅现在是通过控制 该值的大小
   */
  public void setAmplitudeRatio(float amplitudeRatio) {
    if (this.amplitudeRatio != amplitudeRatio) {
      this.amplitudeRatio = amplitudeRatio;
      invalidate();
    }
  }

  public float getWaveLengthRatio() {
    return waveLengthRatio;
  }

  /**
   * 控制 波纹的长度
   *
   * @param waveLengthRatio RATIO
   */
  public void setWaveLengthRatio(float waveLengthRatio) {
    // Unlike the other ratio setters, this one does not invalidate, so the change shows on the
    // next draw.
    this.waveLengthRatio = waveLengthRatio;
  }

  public void setShowWave(boolean showWave) {
    this.showWave = showWave;
  }

  private Paint borderPaint;

  /**
   * The stroke width also insets the wave shape in onDraw, so a wider border shrinks the filled
   * area.
   */
  public void setBorder(int width, int color) {
    if (borderPaint == null) {
      borderPaint = new Paint();
      borderPaint.setAntiAlias(true);
      borderPaint.setStyle(Paint.Style.STROKE);
    }
    borderPaint.setColor(color);
    borderPaint.setStrokeWidth(width);
    invalidate();
  }

  public void setWaveColor(int colorTop, int colorBottom) {
    this.waveColorTop = colorTop;
    this.waveColorBottom = colorBottom;
    waveShader = null;
    // Before layout the size is zero, so building is left to the next onDraw, which rebuilds when
    // waveShader is null.
    if (getWidth() > 0 && getHeight() > 0) {
      buildWaveShader();
    }
    invalidate();
  }


  public void setShapeType(ShapeType type) {
    shapeType = type;
    invalidate();
  }

  /**
   * The drop bitmap comes from the current skin by resource name, "op_drop_up" when isOP is true,
   * otherwise "op_drop_down". It is decoded again on each call with true.
   */
  public void setShowDrop(boolean showDrop,Boolean isOP) {
    this.showDrop = showDrop;
    if (this.showDrop) {
      if (dropMatrix == null) {
        dropMatrix = new Matrix();
      }
      if (dropPaint == null) {
        dropPaint = new Paint();
      }
      if(isOP){
        dropBitmap = BitmapFactory.decodeResource(getResources(),SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(R2.drawable, "op_drop_up"));
      } else {
        dropBitmap = BitmapFactory.decodeResource(getResources(), SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(R2.drawable, "op_drop_down"));
      }
      if (dropEntities == null) {
        dropEntities = new ArrayList<>();
      }
    }

  }

  public int getMaxWaveHeight() {
    // This is the distance from the top to the wave crest at default amplitude, minus 20px. For
    // example, height 400 at level 0.5 gives 400*0.45 - 20 = 160.
    return (int) (getHeight() * (1 - waterLevelRatio - DEFAULT_AMPLITUDE_RATIO)) - 20;
  }

  private TextPaint mainTextPaint;
  private TextPaint accentTextPaint;
  private String rubbishSizeText = "0";
  private String rubbishLabel = "";
  private String cleanSizeText = null;
  private boolean cleanSizeShown = false;

  /**
   * The size is given in sp and converted to px; a null color falls back to white.
   */
  public void setMainTextPaint(int textSize, Integer color) {
    if (mainTextPaint == null) {
      mainTextPaint = new TextPaint();
    }
    mainTextPaint.setTextSize(ScreenUtils.spToPx(textSize));
    if (color == null) {
      color = Color.WHITE;
    }
    mainTextPaint.setColor(color);
  }

  public void setAccentTextPaint(int textSize, Integer color) {
    if (accentTextPaint == null) {
      accentTextPaint = new TextPaint();
    }
    accentTextPaint.setTextSize(ScreenUtils.spToPx(textSize));
    if (color == null) {
      color = Color.WHITE;
    }
    accentTextPaint.setColor(color);
  }

  /**
   * No invalidate here; the new text appears at the next draw.
   */
  public void setRubbishSize(String text, String extraText) {
    rubbishSizeText = text;
    rubbishLabel = extraText;
  }

  /**
   * Nothing here resets cleanSizeShown, so once set the rubbish-size text stays hidden and the
   * clean-size text is drawn instead.
   */
  public void setCleanSize(String cleanSizeText) {
    cleanSizeShown = true;
    this.cleanSizeText = cleanSizeText;
    invalidate();
  }

  private boolean showSuggestion;

  public void setShowSuggestion(boolean showSuggestion) {
    this.showSuggestion = showSuggestion;
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldw, int oldh) {
    super.onSizeChanged(width, height, oldw, oldh);
  }


  /**
   * The bitmap always uses the default amplitude and level; runtime ratios are applied later
   * through the shader matrix. One sine period spans the view width, and each column is filled
   * with a vertical line from the curve down to the bottom. The second layer reuses the first
   * layer's y values shifted a quarter width. With width 400 the shift is 100, so column 0 takes
   * yValues[100] and column 350 wraps to yValues[450 % 401] = yValues[49].
   */
  private void buildWaveShader() {
    // 一个波长对应View的宽度，每个像素对应 2π/getWidth() 弧度
    waveFrequency = Math.PI * 2 / getWidth();
    waveAmplitude = getHeight() * DEFAULT_AMPLITUDE_RATIO;
    waveCenterY = getHeight() * DEFAULT_WATER_LEVEL_RATIO;
    // 波的长度 == View的宽度
    waveWidth = getWidth();
    Bitmap bitmapTemp = Bitmap.createBitmap(getWidth(), getHeight(),
        Bitmap.Config.ARGB_8888);
    Canvas canvasTemp = new Canvas(bitmapTemp);
    Paint wavePaintTemp = new Paint();
    wavePaintTemp.setStrokeWidth(2);
    wavePaintTemp.setAntiAlias(true);
    // right covers width+1 columns and top lies one past the bottom, so the lines reach the edges.
    int left = 0, right = getWidth() + 1, top = getHeight() + 1;
    float[] yValues = new float[right - left];

    wavePaintTemp.setColor(waveColorTop);
    // 绘制前景波浪，每一列按正弦值画一条竖线
    for (int x = left; x < right; x++) {
      float y = (float) (waveAmplitude * Math.sin(waveFrequency * x) + waveCenterY);
      canvasTemp.drawLine(x, y, x, top, wavePaintTemp);
      yValues[x] = y;
    }
    wavePaintTemp.setColor(waveColorBottom);
    // 第二层波浪错开四分之一波长
    int shift = (int) (waveWidth / 4);
    for (int x = left; x < right; x++) {
      canvasTemp.drawLine(x, yValues[(x + shift) % right], x, top,
          wavePaintTemp);
    }
    // 初始化一个 BitmapShader
    waveShader = new BitmapShader(bitmapTemp, Shader.TileMode.REPEAT,
        Shader.TileMode.CLAMP);
    wavePaint.setShader(waveShader);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (showWave) {
      // If the bitmap allocation fails, waveShader stays null, nothing wave-related is drawn this
      // frame, and the next draw retries.
      if (waveShader == null){
        try{
          buildWaveShader();
        } catch (OutOfMemoryError error){
          error.printStackTrace();
        }
      }
      if(waveShader!=null) {
        // The shader was detached when showWave was last false, so it is reattached here.
        if (wavePaint.getShader() == null) {
          wavePaint.setShader(waveShader);
        }
        // The scale pivots on (0, waveCenterY), so amplitude changes grow around the middle line;
        // waveLengthRatio 2 stretches one period over twice the width.
        shaderMatrix.setScale(waveLengthRatio / DEFAULT_WAVE_LENGTH_RATIO,
            amplitudeRatio / DEFAULT_AMPLITUDE_RATIO, 0, waveCenterY);
        shaderMatrix.postTranslate(waveShiftRatio * getWidth(),
            (DEFAULT_WATER_LEVEL_RATIO - waterLevelRatio) * getHeight());
        waveShader.setLocalMatrix(shaderMatrix);


        float borderWidth = borderPaint == null ? 0 : borderPaint.getStrokeWidth();
        switch (shapeType) {
          case CIRCLE:
            // 先绘制圆形的那个边框，再在上面绘制一个较小的内切圆
            if (borderWidth > 0) {
              // The border circle radius is (width - stroke)/2 - 1 so the centered stroke stays
              // inside the view. The wave circle is inset by the full border width. Both radii
              // come from the width only.
              canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() - borderWidth) / 2f - 1f, borderPaint);
            }
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - borderWidth, wavePaint);
            break;
          case SQUARE:
            if (borderWidth > 0) {
              // The rectangle is inset by half the stroke so the stroke lies fully inside the
              // bounds.
              canvas.drawRect(
                  borderWidth / 2f,
                  borderWidth / 2f,
                  getWidth() - borderWidth / 2f - 0.5f,
                  getHeight() - borderWidth / 2f - 0.5f,
                  borderPaint);
            }
            canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth, wavePaint);
            break;
          default:
            break;
        }

        // Each drop is drawn at its own position and alpha at 75% size, and is removed after its
        // final frame once animEnd is set.
        if (showDrop) {
          if (dropEntities != null && !dropEntities.isEmpty()) {
            Iterator<DropEntity> iterator = dropEntities.iterator();
            while (iterator.hasNext()) {
              DropEntity entity = iterator.next();
              dropPaint.setAlpha(entity.alpha);
              dropMatrix.setTranslate(entity.x, entity.y);
              dropMatrix.preScale(0.75f, 0.75f);
              canvas.drawBitmap(dropBitmap, dropMatrix, dropPaint);
              if (entity.animEnd) {
                iterator.remove();
              }
            }
          }
        }


        // The number, a 10px gap and the label are centered as one run. For example, width 300,
        // number 80 and label 40 give baseX = (300-80-10-40)/2 = 85, leaving 85px on each side.
        if (!cleanSizeShown) {
          if (mainTextPaint != null && accentTextPaint != null) {
            float rubbishSize = mainTextPaint.measureText(rubbishSizeText);
            float totalContentWidth = getWidth() - rubbishSize - 10;
            if (showSuggestion) {
              totalContentWidth -= accentTextPaint.measureText("建议清理");
            } else {
              totalContentWidth -= accentTextPaint.measureText(rubbishLabel);
            }
            Paint.FontMetrics mainMetrics = mainTextPaint.getFontMetrics();
            // The baseline sits one third of the text height below the vertical center.
            float baseY = getHeight() / 2 + (mainMetrics.descent - mainMetrics.ascent) / 3;
            float baseX = totalContentWidth / 2;
            canvas.drawText(rubbishSizeText, baseX, baseY, mainTextPaint);
            baseX += rubbishSize + 10;
            // top is negative, so the label goes on a line above, and the suggestion text takes
            // the main baseline.
            float accentY = baseY + accentTextPaint.getFontMetrics().top;
            // Other branches set CENTER on this shared paint, so LEFT is restored before drawing.
            accentTextPaint.setTextAlign(Paint.Align.LEFT);
            if (showSuggestion) {
              canvas.drawText(rubbishLabel, baseX, accentY, accentTextPaint);
              canvas.drawText("建议清理", baseX, baseY, accentTextPaint);
            } else {
              canvas.drawText(rubbishLabel, baseX, baseY, accentTextPaint);
            }

          }
        }
      }
    } else {
      wavePaint.setShader(null);
    }

    if(justCleaned){
      if(accentTextPaint!=null){
        float baseX = getWidth() / 2;
        Paint.FontMetrics metrics = accentTextPaint.getFontMetrics();
        float baseY = getHeight() / 2 + (metrics.descent-metrics.ascent)/2;
        accentTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("刚刚清理过，您的手机很干净!", baseX, baseY, accentTextPaint);

      }
    }
    if (cleanSizeShown) {
      if (cleanSizeText != null) {
        if (accentTextPaint != null) {
          float baseX = getWidth() / 2;
          Paint.FontMetrics cMetrics = accentTextPaint.getFontMetrics();
          float baseY = getHeight() / 2 + (cMetrics.descent - cMetrics.ascent) / 2;
          accentTextPaint.setTextAlign(Paint.Align.CENTER);
          // This overwrites the size set by setAccentTextPaint, and it persists for later draws
          // that use this paint.
          accentTextPaint.setTextSize(ScreenUtils.dpToPx(18f));
          canvas.drawText(cleanSizeText, baseX, baseY, accentTextPaint);
        }
      }
    }

  }

  /**
   * 波浪区域的形状
   */
  public enum ShapeType {
    CIRCLE, SQUARE
  }
}
