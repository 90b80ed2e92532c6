/*
 * Pulls text and URL fields out of an ad SDK object by reflection, walking its declared fields
 * down to the first entry of its adInfoList. Each getter checks the object's runtime class name,
 * follows a fixed chain of declared fields, and returns the value at the end as a string. An
 * unmatched class, a missing field, a null link or an empty list all land in the catch block,
 * which prints the trace and returns an empty string, so callers never receive null. Only
 * getDownLoadUrl accepts a second class and chooses among three URLs through firstNonEmpty.
 */
package com.dalsalia.huyusdk.ks;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class KSUtils {

    /**
     * Reads appName from the adBaseInfo of the first ad held in the field named "b", and only when
     * the class is com.kwad.sdk.reward.a; for any other class titleField stays null, the toString
     * below throws, and the catch returns an empty string.
     */
    public static String getTitle(Context context, Object ksNativeAd) {
        Object titleField = null;
        try {
            if (ksNativeAd.getClass().getName().equals("com.kwad.sdk.reward.a")) {
                Field field = ksNativeAd.getClass().getDeclaredField("b");
                // setAccessible lets get read the field even when it is not public; without it a
                // private field would throw IllegalAccessException.
                field.setAccessible(true);
                Object responseData = field.get(ksNativeAd);

                Field fieldTemp = responseData.getClass().getDeclaredField("adInfoList");
                fieldTemp.setAccessible(true);
                ArrayList mList = (ArrayList) fieldTemp.get(responseData);
                // Only the first ad is read; an empty list throws IndexOutOfBoundsException, which
                // the catch turns into an empty string.
                Object aMode = mList.get(0);

                fieldTemp = aMode.getClass().getDeclaredField("adBaseInfo");
                fieldTemp.setAccessible(true);
                Object aAdBaseInfo = fieldTemp.get(aMode);

                fieldTemp = aAdBaseInfo.getClass().getDeclaredField("appName");
                fieldTemp.setAccessible(true);

                titleField = fieldTemp.get(aAdBaseInfo);
            }

            System.out.println("titleField ---- " + titleField.toString());

            return titleField.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Follows the same chain as getTitle, but reads adDescription from adBaseInfo.
     */
    public static String getDesc(Context context,Object ksNativeAd) {
        Object descField = null;
        try {
            if (ksNativeAd.getClass().getName().equals("com.kwad.sdk.reward.a")) {

                Field field = ksNativeAd.getClass().getDeclaredField("b");
                field.setAccessible(true);
                Object responseData = field.get(ksNativeAd);

                Field fieldTemp = responseData.getClass().getDeclaredField("adInfoList");
                fieldTemp.setAccessible(true);
                ArrayList mList = (ArrayList) fieldTemp.get(responseData);
                Object aMode = mList.get(0);

                fieldTemp = aMode.getClass().getDeclaredField("adBaseInfo");
                fieldTemp.setAccessible(true);
                Object aAdBaseInfo = fieldTemp.get(aMode);

                fieldTemp = aAdBaseInfo.getClass().getDeclaredField("adDescription");
                fieldTemp.setAccessible(true);

                descField = fieldTemp.get(aAdBaseInfo);
            }

            System.out.println("descField ---- " + descField.toString());

            return descField.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Takes a different branch of the first ad: adMaterialInfo, then the first entry of
     * materialFeatureList, whose coverUrl is returned; an empty feature list also ends in the
     * catch with an empty string.
     */
    public static String getImageUrl(Context context,Object ksNativeAd) {
        Object imageUrlField = null;
        try {
            if (ksNativeAd.getClass().getName().equals("com.kwad.sdk.reward.a")) {

                Field field = ksNativeAd.getClass().getDeclaredField("b");
                field.setAccessible(true);
                Object responseData = field.get(ksNativeAd);

                Field fieldTemp = responseData.getClass().getDeclaredField("adInfoList");
                fieldTemp.setAccessible(true);
                ArrayList mList = (ArrayList) fieldTemp.get(responseData);
                Object aMode = mList.get(0);

                fieldTemp = aMode.getClass().getDeclaredField("adMaterialInfo");
                Object aAdMaterialInfo = fieldTemp.get(aMode);

                fieldTemp = aAdMaterialInfo.getClass().getDeclaredField("materialFeatureList");
                fieldTemp.setAccessible(true);
                ArrayList materialList = (ArrayList) fieldTemp.get(aAdMaterialInfo);
                Object aMaterialFeature = materialList.get(0);

                fieldTemp = aMaterialFeature.getClass().getDeclaredField("coverUrl");
                fieldTemp.setAccessible(true);

                imageUrlField = fieldTemp.get(aMaterialFeature);
            }

            System.out.println("imageUrlField ---- " + imageUrlField.toString());

            return imageUrlField.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Handles two classes: com.kwad.sdk.reward.a keeps its response in the field "b" and
     * com.kwad.sdk.nativead.a keeps it in the field "a"; both then read the first ad's
     * adConversionInfo.
     */
    public static String getDownLoadUrl(Context context,Object ksNativeAd) {
        String downLoadTemp = null;
        try {
            if (ksNativeAd.getClass().getName().equals("com.kwad.sdk.reward.a")) {

                Field field = ksNativeAd.getClass().getDeclaredField("b");
                field.setAccessible(true);
                Object responseData = field.get(ksNativeAd);

                Field fieldTemp = responseData.getClass().getDeclaredField("adInfoList");
                fieldTemp.setAccessible(true);
                ArrayList mList = (ArrayList) fieldTemp.get(responseData);
                Object aMode = mList.get(0);

                fieldTemp = aMode.getClass().getDeclaredField("adConversionInfo");
                fieldTemp.setAccessible(true);
                Object aAdConversionInfo = fieldTemp.get(aMode);

                // The three URL fields are all looked up on this one class object.
                Class aAdConversionInfoClass = aAdConversionInfo.getClass();

                //appDownloadUrl
                Field appDownloadUrlField = aAdConversionInfoClass.getDeclaredField("appDownloadUrl");
                appDownloadUrlField.setAccessible(true);
                // If any of the three fields holds a value that is not a String, the cast throws
                // and the whole method returns an empty string, even when another URL was set.
                String appDownloadUrl = (String) appDownloadUrlField.get(aAdConversionInfo);
                //deeplinkUrl
                Field deeplinkUrlField = aAdConversionInfoClass.getDeclaredField("deeplinkUrl");
                deeplinkUrlField.setAccessible(true);
                String deeplinkUrl = (String) deeplinkUrlField.get(aAdConversionInfo);
                //h5Url
                Field h5UrlField = aAdConversionInfoClass.getDeclaredField("h5Url");
                h5UrlField.setAccessible(true);
                String h5Url = (String) h5UrlField.get(aAdConversionInfo);

                // The first non-empty URL is used, checked in the order app download, deeplink,
                // h5.
                downLoadTemp = firstNonEmpty(appDownloadUrl, deeplinkUrl, h5Url);
            } else if (ksNativeAd.getClass().getName().equals("com.kwad.sdk.nativead.a")) {
                // Same walk as the branch above, starting from the field "a" instead of "b".
                Field field = ksNativeAd.getClass().getDeclaredField("a");
                field.setAccessible(true);
                Object responseData = field.get(ksNativeAd);

                Field fieldTemp = responseData.getClass().getDeclaredField("adInfoList");
                fieldTemp.setAccessible(true);
                ArrayList mList = (ArrayList) fieldTemp.get(responseData);
                Object aMode = mList.get(0);

                fieldTemp = aMode.getClass().getDeclaredField("adConversionInfo");
                fieldTemp.setAccessible(true);
                Object aAdConversionInfo = fieldTemp.get(aMode);

                Class aAdConversionInfoClass = aAdConversionInfo.getClass();

                //appDownloadUrl
                Field appDownloadUrlField = aAdConversionInfoClass.getDeclaredField("appDownloadUrl");
                appDownloadUrlField.setAccessible(true);
                String appDownloadUrl = (String) appDownloadUrlField.get(aAdConversionInfo);
                //deeplinkUrl
                Field deeplinkUrlField = aAdConversionInfoClass.getDeclaredField("deeplinkUrl");
                deeplinkUrlField.setAccessible(true);
                String deeplinkUrl = (String) deeplinkUrlField.get(aAdConversionInfo);
                //h5Url
                Field h5UrlField = aAdConversionInfoClass.getDeclaredField("h5Url");
                h5UrlField.setAccessible(true);
                String h5Url = (String) h5UrlField.get(aAdConversionInfo);

                downLoadTemp = firstNonEmpty(appDownloadUrl, deeplinkUrl, h5Url);
            }

            // downLoadTemp is null here only when neither class matched, because firstNonEmpty
            // never returns null; that case throws on toString and comes back as an empty string.
            System.out.println("downloadField ---- " + downLoadTemp.toString());

            return downLoadTemp.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Scans the values in argument order and returns the first one that is neither null nor empty;
     * for example ("", null, "x") returns "x", and three null or empty values give an empty
     * string.
     */
    private static String firstNonEmpty(String... urls) {
        for (String url : urls) {
            if (url != null && !url.isEmpty()) {
                return url;
            }
        }
        return "";
    }


}
