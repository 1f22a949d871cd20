/*
 * Static helpers that show a modal progress dialog or a one-button alert, read a whole stream into
 * a string, and turn a delimited key=value string into a JSON object. Each helper stands alone and
 * none keeps state between calls.
 */
package com.cm.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.cm.app.R;
import com.cm.app.fill.ActivityCancelListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public final class AppUtils2 {

    /**
     * The context must be an Activity, since it is cast for the cancel listener. The dialog is not
     * cancelable by the user, so that listener runs only on an explicit cancel() call.
     */
    public static ProgressDialog showProgressDialog(Context context, CharSequence message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(null);
        dialog.setMessage(message);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(new ActivityCancelListener((Activity) context));
        dialog.show();
        return dialog;
    }

    /**
     * Lines are joined with no separator, so the text "a\nb" comes back as "ab". A read error is
     * printed and the text read so far is returned; the stream is closed in every case.
     */
    public static String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String linestring = null;
        try {
            while ((linestring = reader.readLine()) != null) {
                sb.append(linestring);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Splits params by the regex, then takes each key as the text before the first '=' and the
     * value as everything after it, so "a=1&b=x=y" with regex "&" gives {a:"1", b:"x=y"}. A part
     * with no '=' makes substring throw; the exception is caught, parsing stops and the pairs
     * added so far are returned.
     */
    public static JSONObject parseParams(String params, String regex) {
        JSONObject object = new JSONObject();
        try {
            String[] ss = params.split(regex);
            for (int i = 0; i < ss.length; i++) {
                String tss[] = ss[i].split("=");
                object.put(tss[0], ss[i].substring(tss[0].length() + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static void showAlertDialog(Activity activity, String title, String message, int iconID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(iconID);
        builder.setTitle(title);
        builder.setMessage(message);
        // The positive button has no listener, so pressing it only closes the dialog.
        builder.setPositiveButton(R.string.Ensure, null);
        builder.show();
    }

}
