/*
 * Turns a picked or captured image into a 250x250 JPEG, sends it Base64-encoded, and saves
 * pictures to preferences when the server answers. The last scaled bitmap stays in picture until
 * the 1028 reply confirms it, while a 1027 reply carries its own Base64 image, which is decoded
 * here.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Changes the profile picture: start opens a chooser (gallery, or the camera), the picked image
 * is sent with code 1028, and a saved or fetched (1027) picture is stored for loadProfileImage.
 * The host's handleEvent hands both replies on to onResponse; done hears of every stored picture.
 */
public class ProfilePicUploader {
    /**
     * Used both as the activity request code and as the tag of the upload request, so both the
     * pick result and the upload reply are keyed by 1028.
     */
    private static final int PICK_PICTURE = 1028;

    private final Activity activity;
    private final FormFragment host;
    private final ActionListener done;
    private Bitmap picture;

    public ProfilePicUploader(Activity activity, FormFragment host, ActionListener done) {
        this.activity = activity;
        this.host = host;
        this.done = done;
    }

    public void start() {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        Intent chooser = Intent.createChooser(gallery, "Profile picture");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        // Started through the host fragment, so the result returns to the fragment's
        // onActivityResult, which passes it on to this class.
        host.startActivityForResult(chooser, PICK_PICTURE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a result without data returns early and leaves picture unchanged.
        if (requestCode != PICK_PICTURE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap;
            Uri uri = data.getData();
            if (uri != null) {
                InputStream in = activity.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } else {
                // The camera without an output file hands back a thumbnail.
                bitmap = (Bitmap) data.getExtras().get("data");
            }
            // Shown at 250x250 (loadProfileImage), so it is sent at that size.
            picture = Bitmap.createScaledBitmap(bitmap, 250, 250, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 90 of 100. NO_WRAP below keeps line breaks out of the Base64 string
            // placed in the JSON.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);

            JSONObject req = new JSONObject();
            req.put("aggreatorid", "YOUR_AGGREGATOR_ID");
            req.put("userId", MainActivity.currentUser.getId());
            req.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            WalletApi.saveProfilePic(host, 1028, req);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void onResponse(Object data, int tag, long id) {
        // The cast assumes a ResponseStatus. The fragment forwards only ResponseStatus events
        // under these tags.
        ResponseStatus status = (ResponseStatus) data;
        Bitmap stored = null;
        // For 1028, the bitmap scaled locally is stored, not anything taken from the reply. If
        // picture is still null, nothing is stored.
        if (tag == 1028 && Boolean.TRUE.equals(status.getResValid()) && picture != null) {
            stored = picture;
        } else if (tag == 1027 && status.getResValue() != null && !status.getResValue().isEmpty()) {
            byte[] bytes = Base64.decode(status.getResValue(), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and in that case
            // nothing is saved and done is not called.
            stored = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (stored != null) {
            AppPreferenceStore.savePics(activity, stored);
            done.onAction(tag, stored);
        }
    }
}
