package app.codec;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import bravilia.android.tv.universal.remotecontrollerapp.R;

public class Utils {

    /**
     * Whether or not the top Activity of the running task is an AdActivity.
     *
     * @return true if the top Activity is an AdActivity, false otherwise.
     */
    public static boolean isAdActivityOnTop(Activity activity) {
        // Only the single top task is checked. Any failure, such as an empty task list, yields
        // false.
        try {
            ActivityManager.RunningTaskInfo info = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
            if (info.topActivity.getClassName().equals(AdActivity.class.getName())) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Returns a formatted version of the specified file size, represented as
     * a decimal string scaled by the largest suitable unit, followed by a space
     * and the unit name.
     *
     * @param size The size, in bytes.
     * @return The formatted size.
     */
    public static String formatFileSize(long size) {
        final long[] dividers = new long[]{Tera, Giga, Mega, Kilo, 1};
        final String[] units = new String[]{"", "", "", "", ""};
        // Rejecting sizes below 1 guarantees that the final divider of 1 matches, so the result is
        // never null.
        if (size < 1) throw new IllegalArgumentException("Invalid file size: " + size);
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (size >= divider) {
                result = formatSizeUnit(size, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String formatSizeUnit(long size, long divider, String unitName) {
        double result = divider > 1 ? (double) size / (double) divider : (double) size;
        // At most one decimal is kept. For example, 1536 bytes divided by Kilo gives 1.5.
        return (new DecimalFormat("#,##0.#")).format(result) + " " + unitName;
    }

    /**
     * Binary unit prefixes: a Kilo is 1024.
     */
    private static final long Kilo = 1024;
    private static final long Mega = Kilo * Kilo;
    private static final long Giga = Mega * Kilo;
    /**
     * 1024 to the fourth power is 2^40, which fits in a long with room to spare.
     */
    private static final long Tera = Giga * Kilo;

    public static void sendIrCode(View view, String ircode, ConsumerIrManager irManager) {
        int fLength;
        int[] mArray;

        // first value is the carrier frequency, the rest is the pattern
        String[] values = ircode.split(",");
        fLength = values.length - 1;
        mArray = new int[fLength];
        int i = 0;
        // values[++i] shifts by one, so mArray[0] takes values[1] and the frequency in values[0]
        // is left out.
        while (i < fLength)
            mArray[i] = Integer.parseInt(Integer.toString(Integer.parseInt(values[++i])));

        // Number format errors from the parsing above reach the caller. Only transmit failures are
        // caught and shown as a toast.
        try {
            irManager.transmit(Integer.parseInt(values[0]), mArray);
        } catch (Exception e) {
            Toast.makeText(view.getContext().getApplicationContext(), view.getContext().getString(R.string.error_send_ir), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The response needs at least four space-separated hex words, or one of the removes throws.
     */
    public static String convertIrResponse(String response) {
        ArrayList<String> irList = new ArrayList<String>(Arrays.asList(response.split(" ")));
        irList.remove(0); // 0000
        int frequency = Integer.parseInt(irList.remove(0), 16); // frequency 000x
        irList.remove(0); // seq_one_length
        irList.remove(0); // seq_two_length

        for (int i = 0; i < irList.size(); i++) {
            int code = Integer.parseInt(irList.get(i), 16);
            // Each remaining word is a count of carrier periods, converted here to microseconds.
            String pulse = Integer.toString((int) Math.round(code * frequency * 0.241246));
            irList.set(i, pulse);
        }

        // For example, frequency word 0x006D (109) gives 1000000 / 26.2958, which is truncated to
        // 38028.
        irList.add(0, Integer.toString((int) (1000000.0 / (frequency * 0.241246))));

        String irdata = "";
        for (String elm : irList) {
            irdata += elm + ",";
        }
        // The trailing comma does no harm to sendIrCode, because split drops trailing empty
        // strings.
        return irdata;
    }
}
