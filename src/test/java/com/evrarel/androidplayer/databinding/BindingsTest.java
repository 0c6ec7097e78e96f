/*
 * Inflates each listed ViewBinding's layout under the app theme. It calls each binding's static
 * inflate(LayoutInflater) through reflection and collects every failure instead of stopping at the
 * first one. The test then fails once, with one line per broken binding. A binding left out of the
 * list is never inflated, so new layouts must be added to it to be covered.
 */
package com.evrarel.androidplayer.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.evrarel.androidplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inflates every layout through its binding's own inflate(LayoutInflater): bind() throws when the
 * layout lacks a view the binding needs or has it with another type, and the failure names the
 * binding and the cause.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Generated binding classes, one per layout under test.
     */
    private static final List<Class<? extends ViewBinding>> BINDINGS = Arrays.asList(
            ActivityCguBinding.class,
            ActivityChooseLoginBinding.class,
            ActivityFiltersBinding.class,
            ActivityInfosBinding.class,
            ActivityLaunchBinding.class,
            ActivityLibraryProgramsBinding.class,
            ActivityLibrarySessionsBinding.class,
            ActivityLicensesListBinding.class,
            ActivityLoginBinding.class,
            ActivityMainBinding.class,
            ActivityOnboardingNewBinding.class,
            ActivityProgramCreatedBinding.class,
            ActivityProgramDetailsNewBinding.class,
            ActivityPushNotificationsBinding.class,
            ActivitySeancesDetailsNewBinding.class,
            ActivitySelectLanguageBinding.class,
            ActivitySelectYogaLevelBinding.class,
            ActivitySigninNewBinding.class,
            ActivitySignupNewBinding.class,
            ActivitySubscribeBinding.class,
            ActivitySubscribeNewBinding.class,
            ActivityVideoPlayerBinding.class,
            ActivityZoomClassDetailBinding.class,
            ActivityZoomSignupBinding.class,
            CongratActivityBinding.class,
            DialogRatingBinding.class,
            DialogRegisterBinding.class,
            DialogSocialnetworksBinding.class,
            DialogUpdateCreditCardBinding.class,
            DurationFilterItemBinding.class,
            ExoPlayerControlViewBinding.class,
            FragmentFavoritesBinding.class,
            FragmentHomeBinding.class,
            FragmentMyYogaNewBinding.class,
            FragmentOnboarding1Binding.class,
            FragmentOnboarding2Binding.class,
            FragmentOnboarding3Binding.class,
            FragmentOnboarding4Binding.class,
            FragmentOnboarding5Binding.class,
            FragmentOnboarding6Binding.class,
            FragmentOnboardingEndBinding.class,
            FragmentProgramsBinding.class,
            FragmentSeancesPreviewBinding.class,
            FragmentSearchBinding.class,
            FragmentSearchNewBinding.class,
            ItemHomeGeneralBinding.class,
            ItemHomeLivesOnPauseBinding.class,
            ItemHomeZoomBinding.class,
            ItemProgramBinding.class,
            ItemSearchClearFilterBinding.class,
            ItemSearchFilterBinding.class,
            ListItemClearFilterBinding.class,
            ListItemFilterBinding.class,
            ReviewActivityBinding.class,
            ViewLicenseItemBinding.class,
            ViewProgramCardNewBinding.class,
            ViewProgramCategoryBinding.class,
            ViewProgramDetailsBinding.class,
            ViewProgramDetailsNewBinding.class,
            ViewProgramSeanceNewBinding.class,
            ViewProgramSessionBinding.class,
            ViewPurchaseItemBinding.class,
            ViewPurchaseItemNewBinding.class,
            ViewPurchaseItemPromoBinding.class,
            ViewPurchaseItemPromoNewBinding.class,
            ViewSearchFiltersNewBinding.class,
            ViewToolbarCloseBinding.class,
            ViewToolbarLightBinding.class,
            ViewToolbarOnboardingBinding.class,
            ViewToolbarSeanceBinding.class,
            ViewToolbarSendBinding.class,
            ViewToolbarSignupBinding.class,
            ViewToolbarWhiteBinding.class);

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Wrapping the application in AppTheme gives layouts that use the theme's attributes
        // values to resolve while they inflate.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        for (Class<? extends ViewBinding> binding : BINDINGS) {
            try {
                // The static call passes a null receiver. A binding without
                // inflate(LayoutInflater) throws NoSuchMethodException, which is not collected and
                // fails the whole test at once.
                ViewBinding inflated = (ViewBinding) binding
                        .getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                // A null root fails at once with the binding's name, without going into the
                // failure list.
                assertNotNull(binding.getSimpleName(), inflated.getRoot());
            } catch (InvocationTargetException e) {
                // InvocationTargetException wraps what inflate() threw. Its cause carries the real
                // error, such as a missing view or a wrong view type.
                failures.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        // The message joins all the failures, so a single run reports every broken binding.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
