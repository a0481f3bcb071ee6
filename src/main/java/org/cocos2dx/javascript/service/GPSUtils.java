/*
 * Works out a lowercase two-letter country code for the device. getDeviceCountryCode tries the SIM
 * country, then the network country, then the first configured locale, and falls back to "us".
 * Each source is taken only when it gives exactly two characters. On CDMA phones the network step
 * reads a system property through reflection in getCDMACountryIso and maps its first three digits
 * to an uppercase code. The lazily built instance holds no state, since both lookups are static.
 */
package org.cocos2dx.javascript.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;

import org.cocos2dx.javascript.AppActivity;

public class GPSUtils {
    private static GPSUtils instance;
    
    /**
     * Returns null when the property is empty, when its prefix matches no case, or when a
     * reflection failure or null is caught; e.g. a value of 310260 yields prefix 310 and "US".
     */
    @SuppressLint("PrivateApi")
    private static String getCDMACountryIso(){
        String countryIso = null;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // get is static, so the receiver passed to invoke is ignored; the string argument
            // names the property to read.
            String homeOperator = (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, "ro.cdma.home.operator.numeric");
            if (TextUtils.isEmpty(homeOperator)) {
                return null;
            }
            switch (Integer.parseInt(homeOperator.substring(0, 3))) {
                case 450:
                    countryIso = "KR";
                    break;
                case 232:
                    countryIso = "AT";
                    break;
                case 330:
                    countryIso = "PR";
                    break;
                case 455:
                    countryIso = "MO";
                    break;
                case 310:
                // Four prefixes share the US result, while nearby ones such as 313 fall to default
                // and leave null.
                case 311:
                case 312:
                case 316:
                    countryIso = "US";
                    break;
                case 434:
                    countryIso = "UZ";
                    break;
                case 204:
                    countryIso = "NL";
                    break;
                case 247:
                    countryIso = "LV";
                    break;
                case 414:
                    countryIso = "MM";
                    break;
                case 262:
                    countryIso = "DE";
                    break;
                case 460:
                    countryIso = "CN";
                    break;
                case 255:
                    countryIso = "UA";
                    break;
                case 283:
                    countryIso = "AM";
                    break;
                case 619:
                    countryIso = "SL";
                    break;
                case 634:
                    countryIso = "SD";
                    break;
                default:
                    break;
            }
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        } catch (NullPointerException e) {}
        return countryIso;
    }
    
    public static String getDeviceCountryCode() {
        // Returned only when every source below is missing or is not two characters long.
        String countryCode = "us";
        
        // The context is read from AppActivity on each call, so the activity instance must already
        // exist.
        Context contextActivity = AppActivity.getInstance();
        TelephonyManager telephonyManager = (TelephonyManager) contextActivity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String simCountryCode = telephonyManager.getSimCountryIso();
            if (simCountryCode != null && simCountryCode.length() == 2) { // SIM 国家代码
                return simCountryCode.toLowerCase();
            }
            String networkCountry;
            // CDMA phones take the country from the CDMA property instead of getNetworkCountryIso.
            if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                networkCountry = telephonyManager.getNetworkCountryIso();
            } else {
                networkCountry = getCDMACountryIso();
            }
            if (networkCountry != null && networkCountry.length() == 2) { // 网络国家代码
                return networkCountry.toLowerCase();
            }
        }
        
        String countryName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the first entry of the locale list is used; older releases only expose
            // the single locale field.
            countryName = contextActivity.getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            countryName = contextActivity.getResources().getConfiguration().locale.getCountry();
        }
        if (countryName != null && countryName.length() == 2) { // 默认的国家地区,一般获取都是用户选择的国家
            return countryName.toLowerCase();
        }

        return countryCode;
    }
    
    /**
     * Creates the instance on the first call and returns the same one afterwards; the static
     * lookups do not need it.
     */
    public static GPSUtils getInstance() {
        if (instance == null) {
            instance = new GPSUtils();
        }
        return instance;
    }
}
