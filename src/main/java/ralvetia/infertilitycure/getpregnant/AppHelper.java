/*
 * Holds two static actions that need only an activity: a confirmation dialog before leaving and a
 * jump to this app's Play Store page.
 */
package ralvetia.infertilitycure.getpregnant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class AppHelper {
    /** Asks whether to leave the app; leaving finishes the activity. */
    public static void showExitDialog(final Activity activity) {
        // The stay button has a null listener, so it only dismisses the dialog and the activity
        // keeps running.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.stay, null)
                .show();
    }

    public static void rateApp(Activity activity) {
        Intent i;
        // Tries the market: link first, which a store app handles. If nothing handles it,
        // startActivity throws ActivityNotFoundException and the same page opens as an https link
        // instead.
        try {
            i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(i);

        } catch (ActivityNotFoundException anfe) {
            i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            activity.startActivity(i);
        }
    }
}
