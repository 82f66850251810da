/*
 * Enumerates the achievement badges, each carrying string and drawable resource ids plus a
 * preference key that records whether it was earned. The earned state is read and written through
 * BadgePreferences under that key, and getDisplayIcon uses it to pick the active or inactive
 * drawable. markUnlocked is private and is called only from tryUnlock. On its first successful
 * call tryUnlock stores the flag, reports an analytics event named after the constant and shows
 * the unlocked dialog with a share helper; later calls return false and do nothing.
 */
package simply.learn.course;

import android.content.Context;
import android.graphics.drawable.Drawable;

import simply.learn.logic.BadgePreferences;
import simply.learn.logic.FacebookShareHelper;
import simply.learn.logic.SocialHandlerProvider;
import simply.learn.logic.a.TrackerProvider;
import simply.learn.logic.c.DialogFactory;
import simply.learn.russian.R;

public enum Badge {
    MASTER_MIND(R.string.badgeMasterMind,
            R.string.badgeMastermindText,
            R.string.badgeMastermindEarned,
            R.drawable.badge_mastermind,
            R.drawable.badge_mastermind_inactive,
            "pref_mastermind_badge"),
    QUIZ_MASTER(R.string.badgeQuizMaster,
            R.string.badgeQuizMasterText,
            R.string.badgeQuizMasterEarned,
            R.drawable.badge_quizmaster,
            R.drawable.badge_quizmaster_inactive,
            "pref_quizmaster_badge"),
    SOCIAL_MASTER(R.string.badgeSocialMaster,
            R.string.badgeSocialMasterText,
            R.string.badgeSocialMasterEarned,
            R.drawable.badge_socialmaster,
            R.drawable.badge_socialmaster_inactive,
            "pref_socialmaster_badge"),
    PHRASE_MASTER(R.string.badgePhraseMaster,
            R.string.badgePhraseMasterText,
            R.string.badgePhraseMasterEarned,
            R.drawable.badge_phrasemaster,
            R.drawable.badge_phrasemaster_inactive,
            "pref_phrasemaster_badge"),
    PHRASE_GRANDMASTER(R.string.badgePhraseGrandmaster,
            R.string.badgePhraseGrandmasterText,
            R.string.badgePhraseGrandmasterEarned,
            R.drawable.badge_phrasegrandmaster,
            R.drawable.badge_phrasegrandmaster_ina,
            "pref_phrasegradmaster_badge");

    /**
     * Resource ids are resolved against whatever Context the getters receive; getTitleRes and
     * getEarnedRes hand out the raw ids for callers to resolve themselves.
     */
    private int titleRes;
    private int descriptionRes;
    private int earnedRes;
    private int iconRes;
    private int inactiveIconRes;
    /**
     * BadgePreferences stores the earned flag under this key, and isUnlocked and markUnlocked both
     * use it, so changing a constant's value changes which stored flag that badge reads.
     */
    private String prefKey;

    Badge(final int titleRes, final int descriptionRes, final int earnedRes, final int iconRes, final int inactiveIconRes, final String prefKey) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.earnedRes = earnedRes;
        this.iconRes = iconRes;
        this.inactiveIconRes = inactiveIconRes;
        this.prefKey = prefKey;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getTitle(final Context context) {
        return context.getString(titleRes);
    }

    public Drawable getIcon(final Context context) {
        return android.support.v4.content.ContextCompat.getDrawable(context, this.iconRes);
    }

    public Drawable getInactiveIcon(final Context context) {
        return android.support.v4.content.ContextCompat.getDrawable(context, this.inactiveIconRes);
    }

    public String getDescription(final Context context) {
        return context.getString(this.descriptionRes);
    }

    public int getEarnedRes() {
        return earnedRes;
    }

    /**
     * Creates a fresh BadgePreferences on each call, so the answer reflects whatever markUnlocked
     * last stored for prefKey.
     */
    public boolean isUnlocked(final Context context) {
        BadgePreferences pref = new BadgePreferences(context);
        return pref.isBadgeSeen(this.prefKey);
    }

    private void markUnlocked(final Context context) {
        BadgePreferences pref = new BadgePreferences(context);
        pref.markBadgeSeen(this.prefKey);
    }

    /**
     * Returns true only on the call that actually unlocks. A null trackerProvider makes it return
     * false without storing anything. The flag is stored before the event is tracked and the
     * dialog is shown, so a repeated call, even while the dialog is still open, finds the badge
     * unlocked and returns false.
     */
    public boolean tryUnlock(final Context context, final FacebookShareHelper facebookShareHelper, final TrackerProvider trackerProvider) {
        if(!isUnlocked(context) && trackerProvider != null) {
            markUnlocked(context);
            trackerProvider.getTracker().trackEvent("badge", "unlockBadge", name());

            DialogFactory.createBadgeUnlockedDialog(context, this, facebookShareHelper).show();
            return true;
        }
        return false;
    }

    /**
     * Takes the share helper from socialHandlerProvider and delegates; the provider must be
     * non-null because it is dereferenced before the unlock check runs.
     */
    public boolean tryUnlock(final Context context, final SocialHandlerProvider socialHandlerProvider, final TrackerProvider trackerProvider) {
        return tryUnlock(context, socialHandlerProvider.getShareHelper(), trackerProvider);
    }

    /**
     * Chooses the drawable from the stored state: iconRes once the badge is earned,
     * inactiveIconRes before.
     */
    public Drawable getDisplayIcon(final Context context) {
        if(isUnlocked(context)) {
            return getIcon(context);
        } else {
            return getInactiveIcon(context);
        }
    }

}
