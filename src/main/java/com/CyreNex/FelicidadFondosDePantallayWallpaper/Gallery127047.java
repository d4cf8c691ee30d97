/*
 * Shows a grid of photo thumbnails from the app's assets and lets the user open, share or set a
 * photo as wallpaper. onCreate sizes square thumbnails from the display, builds the grid with
 * PhotoAdapter and registers a wallpaper-change receiver that onDestroy unregisters. Each
 * PhotoViewHolder forwards taps to openPhotoDetail and builds a context menu whose group id picks
 * the action and whose item id carries the adapter position. Setting a wallpaper passes a storage
 * permission check, then either writes the asset straight to WallpaperManager or exports it,
 * registers it in MediaStore and offers a set-as chooser.
 */
package com.CyreNex.FelicidadFondosDePantallayWallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery127047 extends AndromoActivity implements PhotoClickListener {

    // Whether the context menu offers sharing and setting as wallpaper
    private static boolean canShare = true;
    /**
     * Evaluated once when the class loads and shared by every instance, including the static view
     * holder, so a change in WallpaperSupport afterwards is not picked up.
     */
    private static boolean canSetWallpaper = !WallpaperSupport.isDisabled();

    // Helper deciding whether the parent activity can be reached
    private static AndromoActivity.ParentHelper parentHelper = new AndromoActivity.ParentHelper();

    // Attributes
    private int lastSelectedIndex = -1;
    /**
     * Set to 2 just before a permission request; onRequestPermissionsResult matches the same value
     * to resume the wallpaper action.
     */
    int permissionRequestCode;
    /**
     * Remembers which photo the wallpaper action was for while the permission dialog is open,
     * because the result arrives later in a separate callback.
     */
    private int selectedPosition;
    /**
     * -1 means the color has not been resolved yet; onCreate replaces it only in that case.
     */
    int windowColor = -1;

    /**
     * Raised just before a direct WallpaperManager write and lowered on failure, so the receiver
     * only shows its success toast for a change this screen requested.
     */
    private boolean wallpaperPending = false;

    // Wallpaper change broadcast receiver
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();

    // RecyclerView instance and attributes
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Both values are computed in onCreate from the display size before the adapter is built; zero
     * until then.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    private int layoutStyle = 1; // 0=LinearLayoutManager, 1=GridLayoutManager

    // Instance of adapter for this recycler view
    PhotoAdapter photoAdapter;

    // RecyclerView adapter using RecyclerView.ViewHolder
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        String[] photoFiles;
        /**
         * Names the thumbnail list; full-size paths come from a separate array read by
         * getPhotoAssetPath, and both are indexed by the same adapter position, so they must list
         * the photos in the same order.
         */
        int photoFilesArrayId = R.array.Gallery127047_photo_index_files;
        private final LayoutInflater inflater;
        private BitmapCache imageLoader = null;
        Resources resources;
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            super();
            inflater = LayoutInflater.from(context);
            imageLoader = BitmapCache.getInstance(context);
            resources = context.getResources();
            // Read once here, so the item count stays fixed for the adapter's lifetime.
            photoFiles = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        // Return the size of our photo array
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        // Populate adapter entries
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder below, so the cast holds.
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            if (photoHolder != null && photoHolder.thumbnail != null) {
                // Thumbnail files share the asset folder used by getPhotoAssetPath, e.g. position
                // 0 with entry a.jpg gives Gallery127047/gallery_0/a.jpg.
                String thumbnailPath = "Gallery127047/gallery_0/" + photoFiles[position];
                ImageLoadTask imageLoadTask = new ImageLoadTask(photoHolder.thumbnail, thumbnailPath);
                // Tags the view with the path it is waiting for before the load starts, since a
                // recycled view may be rebound to another position while a load is in flight.
                photoHolder.thumbnail.setTag(thumbnailPath);
                BitmapDrawable image = imageLoader.loadDrawable(thumbnailPath, imageLoadTask);
                // A non-null result is already available, so it is shown at once and the pending
                // tag is cleared; otherwise the view keeps its tag until imageLoadTask delivers
                // the image.
                if (image != null) {
                    photoHolder.thumbnail.setImageDrawable(image);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        // Create viewholder entries
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself.
            View listItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(listItem, thumbnailSize, this.clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;

                itemView.setOnClickListener(this);
                // Registers the long-press menu only when at least one of its two actions would
                // appear, so an empty menu is never shown.
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces each thumbnail to a square of the size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if ( this.clickListener != null ) {
                    // The position can be RecyclerView.NO_POSITION if the item is being removed or
                    // rebound; it is passed on unchanged.
                    int position = getAdapterPosition();
                    this.clickListener.openPhotoDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id, which is how
                // onContextItemSelected later learns which photo was pressed.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    // Group 1 is decoded as set-as-wallpaper in onContextItemSelected.
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    // Group 3 is decoded as share in onContextItemSelected.
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Copies a photo from the app's assets to a uniquely named file in the public pictures folder
     * and returns the file URI of the copy, or null when the copy fails.
     */
    private Uri exportPhoto(int position, boolean sourceIsWallpaper) {

        // Get the path for a photo at the index passed
        String photoPath = getPhotoAssetPath(position); // Gallery127047/gallery_0/abc123.jpg
        File destinationFile = null;

        // Determine file name and type from the photo path
        if ( photoPath != "") {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String typeString = photoUri.getLastPathSegment();
                // Takes the extension including its dot, e.g. abc.jpg gives .jpg.
                String postfixString = typeString.substring(typeString.lastIndexOf("."));
                if (sourceIsWallpaper) {
                    if (typeString != null && !"".equals(typeString)) {
                        postfixString = typeString.substring(typeString.lastIndexOf("."));
                        // A wallpaper export keeps the asset's extension but is always named
                        // wallpaper, so repeated exports become wallpaper.jpg, wallpaper1.jpg and
                        // so on.
                        typeString = "wallpaper";
                    } else {
                        typeString = "wallpaper";
                        postfixString = ".jpg";
                    }
                } else if (typeString == null || "".equals(typeString)) {
                    typeString = "image";
                    postfixString = ".jpg";
                }

                /*
                Resolve a unique path.
                API level 8 is required to use getExternalStoragePublicDirectory().
                 */
                File saveFilePath;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // Files land in a dedicated subfolder of the shared pictures directory so the
                    // media scanner can index them.
                    saveFilePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Felicidad fondo de pantalla wa");
                } else {
                    saveFilePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Felicidad fondo de pantalla wa");
                }
                if (!saveFilePath.exists()) {
                    // mkdirs also creates any missing parent folders.
                    saveFilePath.mkdirs();
                }
                String destinationUriString = saveFilePath.getAbsolutePath();
                if (destinationUriString != null) {
                    destinationUriString = uniqueFileUri(destinationUriString, typeString, postfixString);
                }
                Uri destinationUri;
                if (destinationUriString != null) {
                    destinationUri = Uri.parse(destinationUriString);
                    if (destinationUri != null) {
                        // The URI path is the plain filesystem path, so it can be turned back into
                        // a File for copying.
                        destinationFile = new File(destinationUri.getPath());
                    }
                } else {
                    destinationUri = null;
                }
                if (destinationFile != null) {
                    try {
                        // AssetManager.openFd throws FileNotFoundException, an IOException, for
                        // assets stored compressed. In that case, as for any failed copy, the
                        // catch below logs it and null is returned.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(afd, destinationFile);
                        // Asks the media scanner to index the new file so it appears in gallery
                        // apps and in MediaStore queries.
                        Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
                        sendBroadcast(broadcastIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                // Reached with a URI only after a successful copy, or with null when no
                // destination could be resolved.
                return destinationUri;
            }
        }
        return null;
    }

    /**
     * Creates a URI for a media file store entry -- represents a database entry or insert for the specified (file) URI.
     *
     * Used for the ACTION_ATTACH_DATA intent of set-as operations.
     */
    private static Uri getMediaStoreUri(Context context, File requestedFile) {

        /* Check for an existing entry and insert a record if one is not found. */

        String filePath = requestedFile.getAbsolutePath();
        // Looks up an existing image row whose stored file path equals this file's absolute path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Video.Media._ID }, MediaStore.Video.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // Builds the content URI of the found row, e.g. id 42 gives the external images URI
            // with /42 appended.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(index));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // No row yet: a record is inserted only if the file really exists, and insert returns
            // the new content URI.
            if (requestedFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }

        return null;
    }

    /**
     * Create a unique file name for a destination folder, using a given file name and postfix.
     */
    private static String uniqueFileUri(String destinationFolderPath, String fileName, String postfix) {
        // Starts with the plain name and only adds a counter when that name is taken.
        File testFile = new File(destinationFolderPath, fileName + postfix);
        int index = 0;
        String newDestinationUri = destinationFolderPath + File.separator + fileName + postfix;
        while (testFile.exists()) // Keep checking for a unique string to use
        {
            index++;
            // Tries name1, name2 and so on until a free one is found, e.g. with wallpaper.jpg and
            // wallpaper1.jpg present the loop stops at wallpaper2.jpg.
            testFile = new File(destinationFolderPath, fileName + index + postfix);
            newDestinationUri = destinationFolderPath + File.separator + fileName +  index + postfix;
        }
        return "file://" + newDestinationUri;
    }

    private static void copyAssetToFile(AssetFileDescriptor assetToCopy, File destinationFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(assetToCopy.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrows after logging so exportPhoto can report the failure and return null.
            throw e;
        } finally {
            // Closes both streams whether or not the copy succeeded.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException fe) {
                fe.printStackTrace();
                throw fe;
            }
        }
    }

    // Returns the (asset) path to the specified photo position
    private String getPhotoAssetPath(int position) {
        // Stays empty when the array entry is empty, which callers check before using the path.
        String ret = "";

        // Same position numbering as the adapter's thumbnail array; a position outside this array
        // throws.
        String[] photoFiles = getResources().getStringArray(R.array.Gallery127047_photo_files);
        // Use the array resource to get the file path relative to the assets folder
        if (photoFiles[position] != "") {
            ret = "Gallery127047/gallery_0/" + photoFiles[position];
        }

        return ret;
    }

    private void setAsWallpaper(int position) {
        if (canSetWallpaper) {
            // Older devices set the wallpaper directly, others go through the set-as chooser
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.prefersChooser()) {
                // Direct path: streams the asset into WallpaperManager without exporting a copy.
                String photoPath = getPhotoAssetPath(position);
                if (photoPath != "") {
                    try {
                        // Set before the write so the wallpaper-changed broadcast that follows is
                        // recognised by WallpaperSetReceiver.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(photoPath);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        try {
                            wpm.setStream(is);
                        } finally {
                            // Closed in a finally block so the asset stream is released even if
                            // setStream throws.
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Cleared on failure so a later unrelated wallpaper change does not
                        // trigger the success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                .show();
                    }
                }
                // The direct path never falls through to the chooser.
                return;
            }
            // Newer devices, or those preferring a chooser, go through the export and set-as flow.
            openSetAsIntent(position);
        }
    }

    private void openSetAsIntent(int position) {
        if (canSetWallpaper) {
            String photoPath = getPhotoAssetPath(position);
            if (photoPath != "") {
                // canSetWallpaper is true here, so the export is always named wallpaper.
                Uri photoExportUri = exportPhoto(position, canSetWallpaper);
                if (photoExportUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }

                File destinationFile = new File(photoExportUri.getPath());
                // A MediaStore content URI is used for the intent, and when none can be obtained
                // the chooser is not shown.
                Uri requestUri = getMediaStoreUri(this, destinationFile);
                if ( requestUri != null) {
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    // ACTION_ATTACH_DATA with an image type lets receiving apps offer to use the
                    // picture as wallpaper or contact photo.
                    intent.setDataAndType(requestUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants the chosen app access to the content URI it receives.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

                    // NEW_TASK starts the chooser in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        // When no app handles the set-as intent, PermissionHelper may supply its
                        // own fallback; otherwise the asset is written directly, as in
                        // setAsWallpaper.
                        if (PermissionHelper.hasFallback()) {
                            PermissionHelper.showFallback(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        // Same pending flag handling as the direct path so the
                                        // receiver can confirm the change.
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(photoPath);
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                                        try {
                                            wpm.setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // Nothing to do
                            }
                        }
                    }
                }
            }
        }
    }

    // Shows a confirmation once a pending wallpaper change has been applied
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only changes this screen started produce a toast; the flag is cleared so one request
            // yields one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public final void openPhotoDetail(int index) {
        // Internal detail activity class
        Class detailActivityClass;
        try {
            // Loads the detail screen by name, so when the class is absent the tap does nothing.
            detailActivityClass = Class.forName("com.CyreNex.FelicidadFondosDePantallayWallpaper.Gallery127047_Content");
            Intent intent = new Intent(this, detailActivityClass);
            // CLEAR_TOP reuses an existing detail screen in the stack instead of piling up new
            // ones.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the tapped position from this extra.
            intent.putExtra("index_position", index);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // Detail activity not available
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery127047_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray( R.array.activity_000_classes );
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Reachability is decided by the shared helper for the material style.
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position stored by onCreateContextMenu.
        int selectedPosition = item.getItemId();
        // Items created while the holder had no position carry -1 and are left to the superclass.
        if (selectedPosition != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:                     // Set as Wallpaper
                    if (canSetWallpaper) {
                        this.permissionRequestCode = 2;
                        // Stored in fields because the permission result arrives in another
                        // callback that needs both values.
                        this.selectedPosition = selectedPosition;
                        // Writing to external storage is needed because exportPhoto copies the
                        // photo into the shared pictures folder.
                        int permissionCheckStatus = ContextCompat.checkSelfPermission(Gallery127047.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheckStatus != PackageManager.PERMISSION_GRANTED) {
                            // True when the user has denied the permission before, so an
                            // explanation is shown first.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery127047.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show rationale dialog
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int id) {
                                        if (id == DialogInterface.BUTTON_POSITIVE) {
                                            // Only the positive button requests the permission;
                                            // cancel leaves the action undone.
                                            ActivityCompat.requestPermissions(Gallery127047.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                        }
                                    }
                                };
                                // The screens use the platform theme, so the dialog names its AppCompat one
                                new android.support.v7.app.AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, permissionListener)
                                        .setNegativeButton(android.R.string.cancel, permissionListener)
                                        .create()
                                        .show();
                            } else {
                                // No explanation needed, so the system dialog is shown straight
                                // away.
                                ActivityCompat.requestPermissions(Gallery127047.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        } else {
                            // Permission already held, so the action runs at once.
                            setAsWallpaper(this.selectedPosition);
                        }
                    }
                    break;
                // Group 2 is never added to the menu, so it does nothing.
                case 2:
                    break;
                case 3:                 // Share Photo
                    if (canShare) {
                        Intent shareIntent = null;
                        // Repeats the outer check; shareIntent stays null when sharing is off or
                        // the path is empty.
                        if (canShare) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String photoPath = getPhotoAssetPath(selectedPosition);
                            if ( photoPath != "") {
                                // The stream URI is the provider authority followed by the asset
                                // path, e.g. .../FileAssetProvider/Gallery127047/gallery_0/a.jpg,
                                // so the file is served from assets without copying.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.CyreNex.FelicidadFondosDePantallayWallpaper.provider.FileAssetProvider/".concat(photoPath)));
                                // Wraps the share intent in a chooser titled with the share_using
                                // string.
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            // Every handled group, including the no-op group 2, reports the item as consumed.
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register change receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Listens for wallpaper changes for the whole lifetime of the activity; unregistered in
        // onDestroy.
        registerReceiver(wallpaperChangeReceiver, filter);

        // Retrieve the window color and set the toolbar title
        if (windowColor == -1) {
            windowColor = ThemeResolver.resolveColor(this);
        }
        setToolbarTitle(R.string.Gallery127047_activity_title);

        // Retrieve the RecyclerView instance and set fixed dimensions for contents
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {

            // Compute the thumbnail size based on screen dimensions and layout type
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Worked example: a 1080x1920 display gives min(360, 640) = 360.
            thumbnailSize = Math.min((display.getWidth() / 3), (display.getHeight() / 3)); // For 3 columns, and 3 rows in portrait

            // Add a column when the width is not an exact multiple of the thumbnail size
            columnCount =  (display.getWidth() / thumbnailSize);
            // Counts one more column when the width is not a whole multiple, e.g. width 1000 with
            // size 333 gives 3 columns, and 3 < 3.003, so 4.
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }

            // Recalculates thumbnailSize to fill full screen width
            thumbnailSize = display.getWidth() / columnCount;

            // Set optimization flags before configuring layoutManager
            recyclerView.setHasFixedSize(true);

            // Assign the layoutManager based on the layout type variable
            switch (layoutStyle) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    // Default layout is a linear list
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager); // Assign to the recyclerView now

            // The activity is the click listener, so holder taps reach openPhotoDetail.
            photoAdapter = new PhotoAdapter(this, thumbnailSize, this);

            // Set the grid view grid spacing values
            if (layoutStyle == 1) {
                // Spacing between grid cells is only added for the grid layout.
                float gridSpacing = 4.0f;
                RecyclerView.ItemDecoration decoration = new GridSpacingDecoration(this, gridSpacing);
                recyclerView.addItemDecoration(decoration);
            }
            recyclerView.setAdapter(photoAdapter);
        }

        // Load content ads if needed
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Reload content ads if needed
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering the same receiver object avoids
        // leaking it after the activity ends.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Runtime external storage permission
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the position saved in onContextItemSelected before the request.
                    setAsWallpaper(selectedPosition);
                }
                break;
            default:
                // Other request codes are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // Inflates the layout holding the recycler and the content ad container that onCreate
        // looks up.
        setContentView(R.layout.photo_index_main);
    }
}
