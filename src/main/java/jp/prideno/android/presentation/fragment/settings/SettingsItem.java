/*
 * Defines every entry the settings screen can show, each with a title string resource, a kind
 * (section header or selectable item) and its own launch body. Most launch bodies start an
 * activity through that activity's intent factory, or open a web page with an ACTION_VIEW intent.
 * Static arrays list the entries for each menu variant in display order, and the adapter is given
 * one of them. Section constants and Version do nothing when launched. Detail text is mutable
 * state held on the constant itself: setDetail writes it and the adapter reads it.
 */
package jp.prideno.android.presentation.fragment.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import jp.prideno.android.R;
import jp.prideno.android.presentation.activity.CopyrightActivity;
import jp.prideno.android.presentation.activity.OrganizationActivity;
import jp.prideno.android.presentation.activity.dailylesson.CourseListActivity;
import jp.prideno.android.presentation.activity.levelcheck.ExplanationActivity;
import jp.prideno.android.presentation.activity.organization.confirmcompletelesson.ConfirmCompleteLessonActivity;
import jp.prideno.android.presentation.activity.settings.AppIntegrationActivity;
import jp.prideno.android.presentation.activity.settings.OrganizationProfileActivity;
import jp.prideno.android.presentation.activity.settings.SoundVolumeActivity;
import jp.prideno.android.presentation.activity.settings.UserProfileActivity;
import jp.prideno.android.presentation.activity.withdrwal.WithdrawalMenuActivity;
import jp.prideno.android.presentation.activity.withdrwal.WithdrawalPremiumActivity;

public enum  SettingsItem {
    /**
     * Launch bodies for Section constants are empty, and the adapter attaches no click listener to
     * header rows.
     */
    ServiceSetting(R.string.settings_settings__service_setting, ItemKind.Section) {
        @Override
        public void launch(Context context) {
        }
    },
    LevelCheck(R.string.settings_settings__level_check,  ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(ExplanationActivity.createIntent(context, false));
        }
    },
    ChangeCourse(R.string.settings_settings__change_course, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(CourseListActivity.createIntent(context, CourseListActivity.FromScreen.Other));
        }
    },
    ConfirmCompletedLesson(R.string.settings_settings__confirm_completed_lesson, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(ConfirmCompleteLessonActivity.createIntent(context));
        }
    },
    BGM(R.string.settings_settings__bgm, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(SoundVolumeActivity.createIntent(context));
        }
    },
    AppIntegration(R.string.settings_settings__app_integration, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(AppIntegrationActivity.createIntent(context));
        }
    },

    /* Registered Info Setting */
    RegisteredInfoSetting(R.string.settings_settings__registered_info_setting, ItemKind.Section) {
        @Override
        public void launch(Context context) {
        }
    },
    ChangeMemberProfile(R.string.settings_settings__change_member_profile, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            // Opens the member profile page in whichever app handles ACTION_VIEW for this URL;
            // unlike the links below, the URL is written inline rather than read from a string
            // resource.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://point.example/member/memInfoChg/?redirectUri=https%3a%2f%2fpoint%2eexample%2f&siteCd=CAP")));
        }
    },
    ChangeEmailAddress(R.string.settings_settings__change_email_address, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            // OrganizationActivity serves three entries through separate intent factories: this
            // one, ChangePassword and ChangeOrganizationUserProfile.
            context.startActivity(OrganizationActivity.createEditMailAddressIntent(context));
        }
    },
    OrganizationProfile(R.string.settings_settings__organization_profile, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(OrganizationProfileActivity.createIntent(context));
        }
    },
    ChangePassword(R.string.settings_settings__change_password, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(OrganizationActivity.createEditPasswordIntent(context));
        }
    },
    ChangeOrganizationUserProfile(R.string.settings_settings__change_organization_profile, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(OrganizationActivity.createEditUserIntent(context));

        }
    },
    ChangeProfile(R.string.settings_settings__change_profile, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(UserProfileActivity.createIntent(context));
        }
    },

    /* Other */
    Others(R.string.settings_settings__others, ItemKind.Section) {
        @Override
        public void launch(Context context) {
        }
    },
    Question(R.string.settings_settings__question, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            // FAQ, terms, policy and transaction-law links are read from string resources when
            // launched, so each URL can change without a code change.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.url__faq))));
        }
    },
    Terms(R.string.settings_settings__terms, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.url__terms))));
        }
    },
    PrivatePolicy(R.string.settings_settings__privacy_policy, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.url__privacy_policy))));
        }
    },
    OrganizationPrivacyPolicy(R.string.settings_settings__organization_privacy_policy, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.url__organization_privacy_policy))));
        }
    },
    TranslationLaw(R.string.settings_settings__transaction_law, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.url__transaction_law))));
        }
    },
    CopyRight(R.string.settings_settings__copyright, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(CopyrightActivity.createIntent(context));
        }
    },
    /**
     * Version's launch is empty, so tapping its row does nothing; the row shows whatever detail
     * was set on it, or the right arrow.
     */
    Version(R.string.settings_settings__version, ItemKind.Item) {
        @Override
        public void launch(Context context) {
        }
    },

    /* Member menu */
    MonthlyPayment(R.string.settings_settings__monthly_payment, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            // MonthlyPayment appears only in memberMenuItems.
            context.startActivity(WithdrawalPremiumActivity.createIntent(context));
        }
    },
    /**
     * Withdrawal appears in memberMenuItems and memberMenuItemsNoPayment, each time between two
     * BlankSection entries.
     */
    Withdrawal(R.string.settings_settings__withdrawal, ItemKind.Item) {
        @Override
        public void launch(Context context) {
            context.startActivity(WithdrawalMenuActivity.createIntent(context));
        }
    }, BlankSection(-1, ItemKind.Section) {
        // BlankSection passes -1 as its title resource, which hasTitle treats as no title; it
        // serves as an untitled spacer header, and some arrays contain it more than once.
        @Override
        public void launch(Context context) {

        }
    };

    /**
     * -1 means no title; any other value is a string resource id that getTitle resolves.
     */
    private int titleResId;
    /**
     * Each enum constant is a single shared instance, so a detail set here appears in every array
     * and adapter that holds the constant until it is set again. It starts as null.
     */
    private String detail;
    private ItemKind kind;

    SettingsItem(int titleResId, SettingsItem.ItemKind kind) {
        this.titleResId = titleResId;
        this.kind = kind;
    }

    /**
     * Each array is one menu variant in display order: a Section begins a group, and the items
     * after it belong to that group until the next Section. freeMenuItems has no
     * RegisteredInfoSetting group.
     */
    public static SettingsItem[] freeMenuItems = new SettingsItem[] {
            ServiceSetting,
            ChangeCourse,
            LevelCheck,
            BGM,
            AppIntegration,

            Others,
            Terms,
            PrivatePolicy,
            TranslationLaw,
            CopyRight,
            Version,
            Question,

            BlankSection,
    };

    /**
     * Only this menu has ConfirmCompletedLesson and the four organization account entries, and it
     * uses OrganizationPrivacyPolicy where the other menus use PrivatePolicy.
     */
    public static SettingsItem[] organizationMenuItems = new SettingsItem[] {
        ServiceSetting,
        ChangeCourse,
        ConfirmCompletedLesson,
        LevelCheck,
        BGM,
        AppIntegration,
        RegisteredInfoSetting,
        ChangeOrganizationUserProfile,
        ChangePassword,
        ChangeEmailAddress,
        OrganizationProfile,
        Others,
        Terms,
        OrganizationPrivacyPolicy,
        TranslationLaw,
        CopyRight,
        Version,
        Question,

        BlankSection,
    };

    /**
     * Nineteen rows. The RegisteredInfoSetting group holds ChangeProfile, ChangeMemberProfile and
     * MonthlyPayment, and Withdrawal sits alone between two BlankSection headers at the end.
     */
    public static SettingsItem[] memberMenuItems = new SettingsItem[] {
            ServiceSetting,
            ChangeCourse,
            LevelCheck,
            BGM,
            AppIntegration,

            RegisteredInfoSetting,
            ChangeProfile,
            ChangeMemberProfile,
            MonthlyPayment,
            Others,
            Terms,
            PrivatePolicy,
            TranslationLaw,
            CopyRight,
            Version,
            Question,

            BlankSection,
            Withdrawal,
            BlankSection,
    };

    /**
     * Identical to memberMenuItems except that MonthlyPayment is left out, leaving eighteen rows.
     */
    public static SettingsItem[] memberMenuItemsNoPayment = new SettingsItem[] {
            ServiceSetting,
            ChangeCourse,
            LevelCheck,
            BGM,
            AppIntegration,

            RegisteredInfoSetting,
            ChangeProfile,
            ChangeMemberProfile,
            Others,
            Terms,
            PrivatePolicy,
            TranslationLaw,
            CopyRight,
            Version,
            Question,


            BlankSection,
            Withdrawal,
            BlankSection,
    };

    /**
     * The RegisteredInfoSetting group holds only ChangeProfile, and the menu ends with a single
     * BlankSection and no Withdrawal.
     */
    public static SettingsItem[] basicMenuItems = new SettingsItem[] {
        ServiceSetting,
        ChangeCourse,
        LevelCheck,
        BGM,
        AppIntegration,

        RegisteredInfoSetting,
        ChangeProfile,
        Others,
        Terms,
        PrivatePolicy,
        TranslationLaw,
        CopyRight,
        Version,
        Question,

        BlankSection,
    };

    public String getDetail() {
        return detail;
    }

    public String getTitle(Context context) {
        // Resource lookup fails for BlankSection's -1, so callers check hasTitle first, as both
        // adapter holders do.
        return context.getString(titleResId);
    }

    public SettingsItem.ItemKind getKind() {
        return kind;
    }

    public boolean hasDetail() {
        // TextUtils.isEmpty counts both null and an empty string as no detail.
        return !TextUtils.isEmpty(detail);
    }

    public boolean hasTitle() {
        return titleResId != -1;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Each constant supplies its own body; the adapter calls it from a row's click listener with
     * the context the adapter was built with.
     */
    public abstract void launch(Context context);

    /**
     * Chooses the row layout: Section maps to view type 0 and Item to 1.
     */
    public static enum ItemKind {
        Section,
        Item
    }
}
