/*
 * Builds and posts one notification from push-style fields. pType picks a tag and id, and for
 * "more", "picture" and "list" the matching '|'-separated text adds an expanded style. Optional
 * fields add a large icon from imgUrl, a tap action that opens link, and a Share action. The tag
 * and id are static fields that showNotification sets and postNotification reads, so all calls
 * share them. Images are downloaded synchronously, which blocks the caller.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.InputStream;
import java.net.URL;

public class NotificationHelper {
    /**
     * Shared across calls. A pType outside the four known ones keeps the previous call's tag and
     * id (at first "NewMessageNone" and 0). Posting again with the same tag and id replaces the
     * earlier notification, so at most one notification per type is shown.
     */
    private static String notificationTag = "NewMessageNone";
    private static String messageType = "NewMessageType";
    private static int notificationId;

    public static void showNotification(Context context, String pType, String ticker, String title, String message, int count,
                                        String imgUrl, String link, String shareTxt, String simpleText, String imgText, String listText) {
        context.getResources();
        messageType = pType;

        // Matching ignores case: "PICTURE" gives tag NPicture and id 101.
        if (pType.equalsIgnoreCase("picture")) {
            notificationTag = "NPicture";
            notificationId = 101;
        } else if (pType.equalsIgnoreCase("list")) {
            notificationTag = "NList";
            notificationId = 102;
        } else if (pType.equalsIgnoreCase("more")) {
            notificationTag = "NMore";
            notificationId = 103;
        } else if (pType.equalsIgnoreCase("none")) {
            notificationTag = "NNone";
            notificationId = 104;
        }

        // Uses the same channel id that postNotification creates on Android O and later.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id));
        notification.setColor(Color.WHITE);
        notification.setSmallIcon(R.drawable.ic_stat_artboard_1_copy_4);
        notification.setContentTitle(title);
        notification.setContentText(message);
        notification.setPriority(Notification.PRIORITY_DEFAULT);

        // Blocks until the image has been read; any failure is caught and the notification simply
        // has no large icon.
        if (imgUrl != null) {
            try {
                URL url = new URL(imgUrl);
                InputStream is = url.openConnection().getInputStream();
                Bitmap imgbitmap = BitmapFactory.decodeStream(is);
                is.close();
                notification.setLargeIcon(imgbitmap);
            } catch (Exception e) {
                cbh.a(e);
            }
        }

        notification.setTicker(ticker);
        notification.setNumber(count);

        if (link != null) {
            // Tapping opens link in any app that handles ACTION_VIEW for that URI.
            notification.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW).setData(Uri.parse(link)), PendingIntent.FLAG_UPDATE_CURRENT));
        }

        if (shareTxt != null) {
            try {
                // Format is "chooserTitle|shareText". Without a '|' the notification is posted
                // without the share action.
                String[] texts = shareTxt.split("\\|");

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, texts[1]);

                PendingIntent pending = PendingIntent.getActivity(context, 0, Intent.createChooser(shareIntent, texts[0]), PendingIntent.FLAG_UPDATE_CURRENT);

                notification.addAction(R.drawable.ic_stat_artboard_1_copy_10, "Share", pending);
            } catch (Exception e) {
                cbh.a(e);
            }
        }

        // Only for type "more" (id 103). simpleText is "bigText|title|summary"; with fewer than
        // three parts the indexing throws before setStyle, so the style is skipped.
        if (simpleText != null && notificationId == 103) {

            try {
                String[] texts = simpleText.split("\\|");
                NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
                notificationStyle.bigText(texts[0]);
                notificationStyle.setBigContentTitle(texts[1]);
                notificationStyle.setSummaryText(texts[2]);
                notification.setStyle(notificationStyle);
            } catch (Exception e) {
                cbh.a(e);
            }
        }

        // Only for type "picture" (id 101). imgText is "imageUrl|title|summary", and the big image
        // is downloaded the same way as the large icon.
        if (imgText != null && notificationId == 101) {
            try {
                String[] texts = imgText.split("\\|");

                URL bigurl = new URL(texts[0]);
                InputStream ibis = bigurl.openConnection().getInputStream();

                Bitmap bigimage = BitmapFactory.decodeStream(ibis);
                ibis.close();

                NotificationCompat.BigPictureStyle notificationStyle = new NotificationCompat.BigPictureStyle();
                notificationStyle.bigPicture(bigimage).setBigContentTitle(texts[1]).setSummaryText(texts[2]);
                notification.setStyle(notificationStyle);
            } catch (Exception e) {
                cbh.a(e);
            }
        }

        // Only for type "list" (id 102). listText is "line1,line2,...|title|summary", and lines
        // are added in reverse order, so "a,b,c" shows c, b, a.
        if (listText != null && notificationId == 102) {
            try {
                String[] texts = listText.split("\\|");
                String[] lines = texts[0].split("\\,");

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

                for (int i = lines.length - 1; i >= 0; i--) {
                    inboxStyle.addLine(lines[i]);
                }

                notification.setStyle(inboxStyle.setBigContentTitle(texts[1]).setSummaryText(texts[2]));
            } catch (Exception e) {
                cbh.a(e);
            }
        }

        // Tapping removes the notification; it plays the default notification sound.
        notification.setAutoCancel(true);
        notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        postNotification(context, notification.build());
    }


    private static void postNotification(Context context, Notification notification) {
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel that already exists only updates
        // its name and description, so this runs before every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelName = context.getString(R.string.notification_channel_name);
            String description = context.getString(R.string.notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            final String CHANNEL_ID = context.getString(R.string.default_notification_channel_id);

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mgr.createNotificationChannel(notificationChannel);
        }

        mgr.notify(notificationTag, notificationId, notification);
    }
}
