package com.dalsalia.protostar.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import org.cocos2dx.lua.ConstString;

public class ResourceUtils {
  private static Context sAppContext;

  public static void init(Context context) {
    sAppContext = context;
  }

  public static String getString(@StringRes int resId) {
    if (sAppContext == null) return "";
    return sAppContext.getString(resId);
  }

  public static String getString(Context context, @StringRes int resId) {
    if (context == null) return "";
    return context.getApplicationContext().getString(resId);
  }

  public static int getColor(@ColorRes int resId) {
    if (sAppContext == null) return 0;
    return sAppContext.getResources().getColor(resId);
  }

  public static int getColor(Context context, @ColorRes int resId) {
    if (context == null) return 0;
    return context.getApplicationContext().getResources().getColor(resId);
  }

  public static Drawable getDrawable(@DrawableRes int resId) {
    if (sAppContext == null) return null;
    return sAppContext.getResources().getDrawable(resId);
  }

  public static Drawable getDrawable(Context context, @DrawableRes int resId) {
    if (context == null) return null;
    return context.getApplicationContext().getResources().getDrawable(resId);
  }

  /**
   * 是否过审版本
   */
  public static Boolean isTiShen() {
    return ConstString.isTiShen;
  }

  /**
   * 是否活跃状态
   *
   * @param v
   * @param isActive 是否处于活跃状态
   */
  public static void setVisible(View v, boolean isActive) {
    tishenDiff(v, null, null, isActive);
  }

  /**
   * 针对TextView资源分处理，适用资源：Integer字符串id,String字符串
   *
   * @param v
   * @param rsContent 资源id
   */
  public static void tishenDiff(TextView v, Object rsContent) {
    tishenDiff(v, null, rsContent, true);
  }

  /**
   * 针对TextView资源分处理，适用资源：Integer字符串id,String字符串
   *
   * @param v         渲染对象
   * @param shenRes   原资源
   * @param tiShenRes 提审资源
   */
  public static void tishenDiff(View v, Object shenRes, Object tiShenRes) {
    tishenDiff(v, shenRes, tiShenRes, true);
  }

  /**
   * 针对不同资源分处理
   * 适用资源：Integer字符串id,String字符串，Integer图片id，布局显隐
   *
   * @param v         渲染对象
   * @param shenRes   原资源
   * @param tiShenRes 提审资源
   * @param isActive  是否活跃状态
   */
  public static void tishenDiff(View v, Object shenRes, Object tiShenRes, boolean isActive) {
    v.setVisibility(isActive ? View.VISIBLE : View.INVISIBLE);
    Object res = isTiShen() ? tiShenRes : shenRes;
    if (res == null) return;
    if (v instanceof RadioButton) {
      RadioButton txtView = (RadioButton) v;
      if (res instanceof Integer) {
        int resId = (Integer) res;
        String txt = getString(resId);
        if (txt == null || txt.endsWith(".png") || txt.endsWith(".jpg") || txt.endsWith(".jpeg") || txt.endsWith(".gif")) {
          //动态图资源
          Drawable drawable = getDrawable(resId);
          if (drawable == null) {
            return;
          }
          drawable.setBounds(0, 0, DensityUtils.dp2px(v.getContext(), 38), DensityUtils.dp2px(v.getContext(), 38));
          txtView.setCompoundDrawables(null, drawable, null, null);
        } else {
          //字符串资源
          String txtContent = ResourceUtils.isTiShen() ? txt.replace("红包", "礼") : txt;
          txtView.setText(txtContent);
        }
      } else if (res instanceof String) {
        txtView.setText((String) res);
      }
    } else if (v instanceof Button) {
      Button txtView = (Button) v;
      String txt = "";
      if (res instanceof Integer) {
        txt = getString((Integer) res);
      } else if (res instanceof String) {
        txt = (String) res;
      }
      String txtContent = ResourceUtils.isTiShen() ? txt.replace("红包", "礼") : txt;
      txtView.setText(txtContent);
    } else if (v instanceof ImageView) {
      ImageView imageView = (ImageView) v;
      if (res instanceof Integer) {
        int resId = (Integer) res;
        imageView.setBackgroundResource(resId);
      }
    } else if (v instanceof TextView) {
      TextView txtView = (TextView) v;
      String txt = "";
      if (res instanceof Integer) {
        txt = getString((Integer) res);
      } else if (res instanceof String) {
        txt = (String) res;
      }
      String txtContent = ResourceUtils.isTiShen() ? txt.replace("红包", "礼").replace("提现", "兑换").replace("人民币", "话费") : txt;
      txtView.setText(txtContent);
    }
  }

}
