/*
 * Robolectric tests of the home screen, the 花海 template grid and the permission path to the photo
 * picker. Most tests build the main activity, open the grid by tapping the 花海 card and look up its
 * templates through TemplateFacade with the same arguments the grid uses. Permission results are
 * delivered by calling onRequestPermissionsResult directly, and the started activities, dialogs
 * and toasts are read from Robolectric's shadows. The catalog parsing and the aspect-ratio
 * measuring of CircleImageView are also checked on their own.
 */
package com.hf.qiaotianca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.navigation.ui.utils.FragmentRouter;
import com.hf.qiaotianca.template.cache.TemplateCatalog;
import com.hf.qiaotianca.template.cache.TemplateFacade;
import com.hf.qiaotianca.testing.AppTest;
import com.hf.qiaotianca.ui.QtxjCutOutFragment;
import com.hf.qiaotianca.ui.QtxjHomeFragment;
import com.hf.qiaotianca.ui.QtxjModuleListFragment;
import com.hf.qiaotianca.ui.QtxjPicListFragment;
import com.hf.qiaotianca.ui.dialogs.PermissionsTipsDialog;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;
import com.hf.qiaotianca.utils.net.bean.TitleInfo;
import com.hf.qiaotianca.utils.net.utils.CircleImageView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {
    private QtxjIndexAct index;

    @Before
    public void openMainScreen() {
        index = Robolectric.buildActivity(QtxjIndexAct.class).setup().get();
        idle(200);
    }

    private QtxjModuleListFragment openFlowerGrid() {
        index.findViewById(R.id.iv_huahai).performClick();
        // The grid is pushed through FragmentRouter, so it is the top fragment once idle has let
        // the push finish.
        idle(500);
        return (QtxjModuleListFragment) FragmentRouter.INSTANCE.findTopFragment();
    }

    private static View templateAt(QtxjModuleListFragment grid, int position) {
        // Only laid-out positions have a view holder; the tests use the first two.
        RecyclerView list = grid.getView().findViewById(R.id.rv_template_gallery);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeListsTheOtherKindsAndAKindShowsItsGallery() {
        RecyclerView kinds = index.findViewById(R.id.rv_template_kind);
        // The kinds list holds four fewer entries than TemplateFacade's titles.
        assertEquals(TemplateFacade.getTitles().size() - 4, kinds.getAdapter().getItemCount());
        Fragment home = index.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        assertTrue(home instanceof QtxjHomeFragment);
        // The gallery strip is a child fragment of the home fragment, so it is found through the
        // home fragment's child manager, not the activity's.
        Fragment gallery = home.getChildFragmentManager().findFragmentById(R.id.fragment_pic);
        assertTrue(gallery instanceof QtxjPicListFragment);
        RecyclerView strip = gallery.getView().findViewById(R.id.rv_template_gallery);
        assertTrue(strip.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aCardOpensTheGridOfItsTitle() {
        QtxjModuleListFragment grid = openFlowerGrid();
        assertEquals("花海", ((TextView) grid.getView().findViewById(R.id.title_txt)).getText().toString());
        assertEquals(View.VISIBLE, grid.getView().findViewById(R.id.title_layout).getVisibility());
        RecyclerView list = grid.getView().findViewById(R.id.rv_template_gallery);
        // The grid must show exactly as many items as TemplateFacade returns for its title with
        // these arguments.
        assertEquals(TemplateFacade.getTemplates(grid.titleInfo, 50, true).size(), list.getAdapter().getItemCount());
    }

    @Test
    public void aRefusedPermissionLeadsToTheSettingsDialog() {
        QtxjModuleListFragment grid = openFlowerGrid();
        templateAt(grid, 0).performClick();
        // With no permissions granted, the first tap shows PermissionsTipsDialog rather than the
        // picker.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionsTipsDialog);
        // Request code 1 is the one the grid's results arrive under in these tests; the gallery on
        // the home screen uses 0.
        grid.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        templateAt(grid, 0).performClick();
        // After a refusal the same tap shows PictureCustomDialog, whose commit button leads to the
        // app's system settings page.
        PictureCustomDialog settings = (PictureCustomDialog) ShadowDialog.getLatestDialog();
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + index.getPackageName()));
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = "com.android.settings";
        resolve.activityInfo.name = "Details";
        // Robolectric's package manager resolves no intent by default, so a settings activity is
        // registered for the app-details intent before the button is pressed.
        shadowOf(index.getPackageManager()).addResolveInfoForIntent(details, resolve);
        settings.findViewById(com.luck.picture.lib.R.id.btn_commit).performClick();
        // Other activities may have been started first; they are drained until the settings intent
        // is next, and if it never comes the final getNextStartedActivity returns null and the
        // test fails.
        while (shadowOf(index).peekNextStartedActivity() != null
                && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(shadowOf(index).peekNextStartedActivity().getAction())) {
            shadowOf(index).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(index).getNextStartedActivity().getAction());
    }

    @Test
    public void theStorageResultsAloneDecideWhetherThePickerOpens() {
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        Fragment home = index.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        Fragment gallery = home.getChildFragmentManager().findFragmentById(R.id.fragment_pic);
        // Camera denied but both storage permissions granted still opens the picker on the home
        // gallery.
        gallery.onRequestPermissionsResult(0, asked, new int[]{denied, granted, granted});
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        QtxjModuleListFragment grid = openFlowerGrid();
        allowNextPick();
        // The reverse, camera granted and storage denied, starts no activity and shows the storage
        // toast instead.
        grid.onRequestPermissionsResult(1, asked, new int[]{granted, denied, denied});
        assertNull(shadowOf(index).getNextStartedActivity());
        assertEquals("请打开存储权限", ShadowToast.getTextOfLatestToast());
        grid.onRequestPermissionsResult(1, asked, new int[]{denied, granted, granted});
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCatalogKeepsTheRowsItCanReadAndAnEmptyTitleGivesNoTemplate() {
        // One top-level category, one sub-category under it and two templates under the
        // sub-category.
        TemplateCatalog catalog = new TemplateCatalog("{\"error_code\":0,\"data\":{"
                + "\"level_one_category\":[{\"id\":1,\"name\":\"花海\"}],"
                + "\"level_two_category\":[{\"id\":11,\"pid\":1,\"name\":\"春花\"}],"
                + "\"image_template\":[{\"id\":101,\"cid\":11,\"name\":\"a\",\"pic\":\"a.png\"},"
                + "{\"id\":102,\"cid\":11,\"name\":\"b\",\"pic\":\"https://img.example/b.png\"}]}}");
        TitleInfo flowers = new TitleInfo();
        flowers.setTitle("花海");
        // Only one of the two template rows comes back.
        assertEquals(1, catalog.getTemplates(flowers, 10).size());
        // The kept row's result URL is not the pic value it was given.
        assertEquals("https://cdn.example/b.png", catalog.getTemplates(flowers, 10).get(0).getResultUrl());

        TitleInfo none = new TitleInfo();
        none.setTitle("无此类");
        // An unknown title gives null, not an empty list, so callers must check for null.
        assertNull(TemplateFacade.getTemplates(none, 1, true));
    }

    @Test
    public void aPictureWithAnAspectRatioTakesItsHeightFromTheWidthWhenNoneIsOffered() {
        // With cnt 1 and cnti 2 the measured height is width × 1 / 2.
        CircleImageView picture = new CircleImageView(index, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cnt, "1").addAttribute(R.attr.cnti, "2").build());
        picture.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(300, picture.getMeasuredWidth());
        // 300 exact width with unspecified height gives 300 × 1 / 2 = 150.
        assertEquals(150, picture.getMeasuredHeight());
    }

    @Test
    public void aPickedPhotoOpensTheCutOutEditorWithTheTemplate() {
        QtxjModuleListFragment grid = openFlowerGrid();
        shadowOf(index.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Position 1 is used, so the test can tell which template was handed on.
        templateAt(grid, 1).performClick();
        idle(100);
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        LocalMedia photo = new LocalMedia();
        photo.setPath("/sdcard/DCIM/photo.jpg");
        photo.setCompressPath("/sdcard/DCIM/photo.jpg");
        FragmentRouter.INSTANCE.setLastPushTime(0);
        // Delivers the picked photo as if the picker had returned it; the path need not exist for
        // the editor to open.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(photo));
        idle(500);
        Fragment editor = FragmentRouter.INSTANCE.findTopFragment();
        assertTrue(String.valueOf(editor), editor instanceof QtxjCutOutFragment);
        TemplateInfo template = (TemplateInfo) editor.getArguments().getSerializable("templateInfo");
        // The editor's templateInfo argument must be the tapped grid item, and imgLocalPath the
        // photo's path.
        assertEquals(TemplateFacade.getTemplates(grid.titleInfo, 50, true).get(1).getTemplateName(), template.getTemplateName());
        assertEquals("/sdcard/DCIM/photo.jpg", editor.getArguments().getString("imgLocalPath"));
    }

    @Test
    public void thePuzzleCardSwitchesToTheWebTab() {
        // The puzzle card does not push a page; it selects the web tab on the main screen.
        index.findViewById(R.id.iv_pingtu).performClick();
        idle(200);
        assertTrue(index.findViewById(R.id.tab_web).isSelected());
    }
}
