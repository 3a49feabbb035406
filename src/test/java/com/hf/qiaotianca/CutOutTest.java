/*
 * Robolectric tests of the photo cut-out flow, from the 花海 card's grid through the picker to the
 * editor and the save page. Each test builds the main activity after StubServers is started, draws
 * a small PNG into the cache directory, taps a template and hands that path to the picker's result
 * listener, so the editor opens as it would for a user. The editor's LayeredImageViewContainer is
 * then checked for the cut-out role, dragging, snapshot layers and scaling of added roles. One
 * test instead checks NetworkHelper.httpGet against a local HttpServer.
 */
package com.hf.qiaotianca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.navigation.ui.utils.FragmentRouter;
import com.cp.sdk.common.network.KVPair;
import com.cp.sdk.common.network.NetworkHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hf.qiaotianca.testing.AppTest;
import com.hf.qiaotianca.ui.QtxjCutOutFragment;
import com.hf.qiaotianca.ui.QtxjSavePictureFragment;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sun.net.httpserver.HttpServer;
import com.veltalin.layeredimageview.LayeredImageViewContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.server.StubServers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutOutTest extends AppTest {
    /**
     * Fully opaque (alpha 0xFF) colour of the drawn figure; the cut-out test compares a pixel to
     * it exactly, which works because PNG is lossless.
     */
    private static final int FIGURE = 0xFF2040A0;
    private QtxjIndexAct index;

    @Before
    public void openMainScreen() throws Exception {
        // Started before the activity is built, so it is already running when setup runs.
        StubServers.start();
        index = Robolectric.buildActivity(QtxjIndexAct.class).setup().get();
        idle(200);
    }

    /** A 100x120 photo of a plain light background, with a 40x60 figure in the middle when asked. */
    private String photo(boolean withFigure) throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(0xFFF0F0E0);
        if (withFigure) {
            // The clip limits the second fill to x 30..70 and y 30..90, a 40x60 block centred at
            // (50, 60) in the 100x120 photo, leaving the corners in the light background.
            canvas.clipRect(30, 30, 70, 90);
            canvas.drawColor(FIGURE);
        }
        // Each variant gets its own file name, so a plain and a figure photo never share a file;
        // calling it twice with the same flag rewrites the same file.
        File file = new File(index.getCacheDir(), withFigure ? "figure.png" : "plain.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Taps a template of the view and answers the photo picker with path; the page on top after it. */
    private static Fragment pickFor(View template, String path) {
        allowNextPick();
        // The tap must come before onResult below, because the result goes to whatever listener
        // PictureSelectionConfig holds after the tap.
        template.performClick();
        idle(100);
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setCompressPath(path);
        // The router's last push time is reset to 0 just before each action the tests expect to
        // push a new page.
        FragmentRouter.INSTANCE.setLastPushTime(0);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        idle(500);
        return FragmentRouter.INSTANCE.findTopFragment();
    }

    private static View templateAt(Fragment page, int list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list must have been idled long enough to show that position.
        return ((RecyclerView) page.getView().findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** From the 花海 card's grid, opens the editor on path, as a user would. */
    private QtxjCutOutFragment openEditor(String path) {
        index.findViewById(R.id.iv_huahai).performClick();
        idle(500);
        // Permissions are granted only after the grid is open and before the tap; without them the
        // tap shows a permission dialog instead of opening the picker, as HomeTest shows.
        shadowOf(index.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (QtxjCutOutFragment) pickFor(templateAt(FragmentRouter.INSTANCE.findTopFragment(), R.id.rv_template_gallery, 0), path);
    }

    private static LayeredImageViewContainer cutOutOf(Fragment editor) throws Exception {
        LayeredImageViewContainer container = editor.getView().findViewById(R.id.iv_cutout_result);
        // The editor fills the container asynchronously, so the wait is for exactly one role; the
        // extra idle lets layout settle before callers read sizes and positions.
        waitUntil(() -> container.getRoles().length == 1);
        idle(100);
        return container;
    }

    @Test
    public void theFigureComesBackAsARoleWithATransparentSurrounding() throws Exception {
        ImageView role = cutOutOf(openEditor(photo(true))).getRoles()[0];
        Bitmap cut = ((BitmapDrawable) role.getDrawable()).getBitmap();
        // (5, 5) and (95, 115) both lie outside the 30..70 by 30..90 block, so they must be fully
        // transparent; (50, 60) is its centre and must keep the figure's colour.
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
        assertEquals(0, Color.alpha(cut.getPixel(95, 115)));
        assertEquals(FIGURE, cut.getPixel(50, 60));
    }

    @Test
    public void aPlainPhotoShowsNoPerson() throws Exception {
        View noPerson = openEditor(photo(false)).getView().findViewById(R.id.ll_no_person);
        waitUntil(() -> noPerson.getVisibility() == View.VISIBLE);
    }

    @Test
    public void draggingTheRoleMovesIt() throws Exception {
        LayeredImageViewContainer container = cutOutOf(openEditor(photo(true)));
        ImageView role = container.getRoles()[0];
        float x = role.getX(), y = role.getY();
        // Centre of the role in the container's coordinates, for example x 10 and width 40 give cx
        // 30, so the touch lands on the role.
        float cx = x + role.getWidth() / 2f, cy = y + role.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // All three events share one down time, so the container sees them as a single gesture:
        // press at the centre, move by (30, 20), release there.
        container.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cx, cy, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, cx + 30, cy + 20, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, cx + 30, cy + 20, 0));
        // The role must move by the same (30, 20) as the finger, within half a pixel.
        assertEquals(x + 30, role.getX(), 0.5f);
        assertEquals(y + 20, role.getY(), 0.5f);
    }

    @Test
    public void theSnapshotHoldsBackgroundRoleAndForeground() throws Exception {
        LayeredImageViewContainer container = cutOutOf(openEditor(photo(true)));
        // The background and foreground bitmaps load separately from the role, so the snapshot is
        // taken only once both exist.
        waitUntil(() -> container.getBackgroundBitmap() != null && container.getForegroundBitmap() != null);
        Bitmap snapshot = container.createSnapshot(1f);
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < snapshot.getHeight(); y++) {
            for (int x = 0; x < snapshot.getWidth(); x++) {
                colours.add(snapshot.getPixel(x, y));
            }
        }
        Bitmap foreground = container.getForegroundBitmap();
        // drawn stays 0 until an opaque pixel is found; any pixel with alpha 255 is at least
        // 0xFF000000, so 0 cannot be mistaken for a found colour, and both loops stop at the first
        // hit.
        int drawn = 0;
        for (int y = 0; y < foreground.getHeight() && drawn == 0; y++) {
            for (int x = 0; x < foreground.getWidth() && drawn == 0; x++) {
                if (Color.alpha(foreground.getPixel(x, y)) == 255) drawn = foreground.getPixel(x, y);
            }
        }
        assertTrue(colours.contains(container.getBackgroundBitmap().getPixel(0, 0)));
        assertTrue(colours.contains(FIGURE));
        // Passes only if the foreground has an opaque pixel and that colour shows up unchanged
        // somewhere in the snapshot.
        assertTrue(drawn != 0 && colours.contains(drawn));

        // Changing the default background colour must leave the snapshot unchanged pixel for
        // pixel, so that colour must not show anywhere once a background bitmap is set.
        container.setDefaultBackgroundColor(Color.TRANSPARENT);
        assertTrue(container.createSnapshot(1f).sameAs(snapshot));
    }

    @Test
    public void aWidePortraitIsShrunkIntoHalfTheEditor() throws Exception {
        LayeredImageViewContainer container = cutOutOf(openEditor(photo(true)));
        int width = container.getMeasuredWidth(), height = container.getMeasuredHeight();
        // A bitmap as wide as the container and an eighth of its height, for example 400x100 in a
        // 400x800 container.
        ImageView role = container.addRole(Bitmap.createBitmap(width, height / 8, Bitmap.Config.ARGB_8888), true);
        // Expected to shrink to half the container's width with its aspect ratio kept: 400x100
        // becomes 200x50, i.e. height/16; the 1-pixel tolerance absorbs integer rounding.
        assertEquals(width / 2f, role.getLayoutParams().width, 1f);
        assertEquals(height / 16f, role.getLayoutParams().height, 1f);
    }

    @Test
    public void aGetWithParametersAddsThemToTheQueryItHas() throws Throwable {
        // Port 0 makes the system pick a free port, read back through getAddress(); binding to
        // loopback keeps the server local.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One-element array so the handler lambda can store the query it receives.
        String[] query = new String[1];
        server.createContext("/", exchange -> {
            query[0] = exchange.getRequestURI().getRawQuery();
            // Length -1 sends a 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // The URL already carries page=1 and size=10 is passed as a parameter; query[0] is
            // read after httpGet returns, so the check relies on the request being finished by
            // then.
            new NetworkHelper().httpGet("http://127.0.0.1:" + server.getAddress().getPort() + "/list?page=1",
                    new ArrayList<>(List.of(new KVPair<>("size", "10"))), null, null, null);
        } finally {
            // Stopped in finally so a failing call does not leave the port bound.
            server.stop(0);
        }
        // The existing query must be kept first, with the added pair appended after an ampersand.
        assertEquals("page=1&size=10", query[0]);
    }

    @Test
    public void saveShowsTheJpegAndATemplateThereReopensTheEditor() throws Exception {
        QtxjCutOutFragment editor = openEditor(photo(true));
        LayeredImageViewContainer container = cutOutOf(editor);
        FragmentRouter.INSTANCE.setLastPushTime(0);
        editor.getView().findViewById(R.id.btn_save).performClick();
        idle(500);
        Fragment saved = FragmentRouter.INSTANCE.findTopFragment();
        assertTrue(String.valueOf(saved), saved instanceof QtxjSavePictureFragment);
        // The save page names the file in its fileName argument, inside generate_result_img under
        // the external files directory.
        File file = new File(new File(index.getExternalFilesDir(""), "generate_result_img"), saved.getArguments().getString("fileName"));
        try (FileInputStream in = new FileInputStream(file)) {
            // Combines the first two bytes high byte first; 0xFFD8 is the start-of-image marker
            // every JPEG file begins with.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
        Bitmap shown = ((BitmapDrawable) ((ImageView) saved.getView().findViewById(R.id.iv_example)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(file.getPath())));
        // The shown image decodes from the saved file and has the container's width, so the save
        // is at a scale of 1.
        assertEquals(container.getWidth(), shown.getWidth());

        RecyclerView templates = saved.getView().findViewById(R.id.rv_template);
        // Item 1 is read before tapping so its template name can be compared with the one the new
        // editor receives.
        TemplateInfo tapped = (TemplateInfo) ((BaseQuickAdapter<?, ?>) templates.getAdapter()).getItem(1);
        Fragment reopened = pickFor(templateAt(saved, R.id.rv_template, 1), photo(true));
        // The reopened editor must be a new instance, not the one opened at the start.
        assertTrue(String.valueOf(reopened), reopened instanceof QtxjCutOutFragment && reopened != editor);
        assertEquals(tapped.getTemplateName(), ((TemplateInfo) reopened.getArguments().getSerializable("templateInfo")).getTemplateName());
    }

}
