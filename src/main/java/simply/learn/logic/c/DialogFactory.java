/*
 * Builds the app's AlertDialogs. Each factory method fills an AlertDialog.Builder with string
 * resources, emoji and click listeners, then returns it for the caller to show; aboutDialog is the
 * exception and returns an already created dialog. Button listeners log analytics events through
 * AnalyticsLogger and then act through the given context, RateApp, a FacebookShareHelper or a
 * QuizCallback. Several methods start from createOkDialog and then replace its positive button,
 * because a builder keeps only the last button set for each slot.
 */
package simply.learn.logic.c;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import simply.learn.AppConfig;
import simply.learn.course.Badge;
import simply.learn.course.Phrase;
import simply.learn.logic.FacebookShareHelper;
import simply.learn.logic.RateApp;
import simply.learn.russian.R;
import simply.learn.view.ProfileActivity;
import simply.learn.view.QuizCallback;

public class DialogFactory {

    /**
     * Every factory except createQuizFinishedDialog, which calls the constructor directly, gets
     * its builder here.
     */
    private static AlertDialog.Builder newDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * A null listener is enough for OK, because AlertDialog dismisses itself after a button click.
     */
    public static AlertDialog.Builder createOkDialog(final Context context) {
        return newDialogBuilder(context)
                .setPositiveButton(android.R.string.ok, null);
    }

    /**
     * Lays the tutorial out as paragraphs with three bullet points for the recall ratings. No
     * buttons are set here; the caller adds any it needs.
     */
    public static AlertDialog.Builder createTutorialDialog(final Context context) {
        String message = context.getString(R.string.ios_tutorial_first_flashcard) + " " + Emoji.HAPPY.getEmoji() + "\n\n"
                + context.getString(R.string.ios_tutorial_check_answer) + "\n\n"
                + context.getString(R.string.ios_tutorial_how_well_remembered) + "\n" + "\n"
                + "• " + context.getString(R.string.ios_tutorial_not_at_all) + "\n" + "\n"
                + "• " + context.getString(R.string.ios_tutorial_fairly_well) + "\n" + "\n"
                + "• " + context.getString(R.string.ios_tutorial_easy) + "\n" + "\n"
                + context.getString(R.string.ios_tutorial_your_turn) + " " + Emoji.CELEBRATING.getEmoji();
        return newDialogBuilder(context)
                .setMessage(message);
    }

    /**
     * Returns a created dialog rather than a builder, because the padded custom view is set with
     * AlertDialog.setView after create().
     */
    public static AlertDialog aboutDialog(final Context context) {
        AlertDialog.Builder builder = newDialogBuilder(context);
        SpannableString s = new SpannableString(context.getText(R.string.aboutText));
        // Linkify turns web addresses in the about text into URL spans. The LinkMovementMethod set
        // below is what makes those spans respond to taps.
        Linkify.addLinks(s, Linkify.WEB_URLS);

        final TextView tv = new TextView(context);
        tv.setText(s);
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog dialog = builder
                .setTitle(R.string.about)
                .create();
        // The same pixel padding from cards_padding_large is applied on all four sides of the text
        // view.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.cards_padding_large);
        dialog.setView(tv, padding, padding, padding, padding);
        return dialog;

    }

    /**
     * Offers the phrase in up to three forms as a single-choice list. A tap copies that row to the
     * clipboard, logs it, confirms it with a toast and closes the dialog.
     */
    public static AlertDialog.Builder createCopyPhraseDialog(final Context context, Phrase phrase) {
        AlertDialog.Builder dialogBuilder = newDialogBuilder(context);
        dialogBuilder.setTitle(context.getString(R.string.what_to_copy));
        final ArrayAdapter<String> adp = new ArrayAdapter<>(context,
                android.R.layout.select_dialog_singlechoice);
        adp.add(phrase.getTranslation());
        adp.add(phrase.getText());
        // Romanization is added only when the language has a transcript, so the list has two or
        // three rows, in the order translation, text, romanization.
        if(AppConfig.LANGUAGE.hasTranscript()) {
            adp.add(phrase.getRomanization());
        }
        dialogBuilder.setAdapter(adp, new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                // The which argument is the tapped row index, so this reads back the same string
                // that was added at that position.
                String textToCopy = adp.getItem(which);
                AnalyticsLogger.logEvent("PhraseToClipboard", "PhraseText", textToCopy);
                // ClipData and the content ClipboardManager exist only from Honeycomb on, which is
                // why there is a runtime check and a NewApi suppression. Older systems use the
                // text ClipboardManager instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("thai phrase", textToCopy);
                    clipboard.setPrimaryClip(clip);
                } else {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(textToCopy);
                }
                Toast.makeText(context, context.getString(R.string.copied_to_clipboard) + " " + textToCopy,
                        Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        return dialogBuilder;
    }

    /**
     * The rate and no-thanks buttons replace the OK from createOkDialog. Each logs its own event
     * before acting, and the rate button then calls RateApp.rate.
     */
    public static AlertDialog.Builder createRatePurchaseDialog(final Context context) {
        final AlertDialog.Builder alert = createOkDialog(context);
        alert.setTitle(context.getString(R.string.congrats))
                .setMessage(context.getString(R.string.ratePopup_after_upgrade) + " " + Emoji.HAPPY.getEmoji())
                .setPositiveButton(context.getString(R.string.rateit), new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        AnalyticsLogger.logEvent("RateAppAfterPurchase");
                        RateApp.rate(context);
                    }
                })
                .setNegativeButton(context.getString(R.string.noThanks), new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsLogger.logEvent("DismissRateAppAfterPurchase");
                        dialog.dismiss();
                    }
                });
        return alert;
    }

    /**
     * Same layout as the purchase version, but with install texts and event names, so analytics
     * can tell the two cases apart.
     */
    public static AlertDialog.Builder createRateInstallDialog(final Context context) {
        final AlertDialog.Builder alert = createOkDialog(context);
        alert.setTitle(context.getString(R.string.rateit))
                .setMessage(context.getString(R.string.ratePopup))
                .setPositiveButton(context.getString(R.string.rateit), new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        AnalyticsLogger.logEvent("RateAppAfterInstall");
                        RateApp.rate(context);
                    }
                })
                .setNegativeButton(context.getString(R.string.noThanks), new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsLogger.logEvent("DismissRateAppAfterInstall");
                        dialog.dismiss();
                    }
                });
        return alert;
    }

    /**
     * The positive button replaces the plain OK so that the dismissal is logged. The
     * failed-phrases variant below follows the same pattern with its own texts and event.
     */
    public static AlertDialog.Builder createNotEnoughPhrasesDialog(final Context context) {
        return createOkDialog(context)
                .setTitle(R.string.not_enough_phrases_title)
                .setMessage(R.string.not_enough_phrases)
                .setPositiveButton(R.string.ok, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsLogger.logEvent("DismissNotEnoghFavoritesDialog");
                        dialog.dismiss();
                    }
                });
    }

    public static AlertDialog.Builder createNotEnoughFailedDialog(final Context context) {
        return createOkDialog(context)
                .setTitle(R.string.not_enough_failed_title)
                .setMessage(R.string.not_enough_failed)
                .setPositiveButton(R.string.ok, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsLogger.logEvent("DismissNotEnoghFailedInQuizDialog");
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The BadgeUnlocked event is logged when the builder is made, not when it is shown, so
     * building it without showing it still counts the unlock.
     */
    public static AlertDialog.Builder createBadgeUnlockedDialog(final Context context, final Badge badge, final FacebookShareHelper shareHelper) {
        final String badgeTitle = badge.getTitle(context);
        AlertDialog.Builder dialog = createOkDialog(context);
        AnalyticsLogger.logEvent("BadgeUnlocked", "Badge", badgeTitle);
        // The emoji is appended to the badge_earned format before String.format runs, and the
        // badge title fills the resource's placeholder. OK dismisses, the neutral button opens
        // ProfileActivity, and the negative button shares the badge.
        return dialog.setTitle(badgeTitle)
                .setMessage(String.format(context.getString(R.string.badge_earned) + " " + Emoji.CELEBRATING.getEmoji(), badgeTitle))
                .setPositiveButton(R.string.ok, new OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg0) {
                        AnalyticsLogger.logEvent("DismissUnlockBadgeDiolog", "Badge", badgeTitle);
                        dialog.dismiss();
                    }
                }).setNeutralButton(R.string.to_badges, new OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        AnalyticsLogger.logEvent("BadgeUnlockedToProfile", "Badge", badgeTitle);
                        Intent i = new Intent(context, ProfileActivity.class);
                        context.startActivity(i);
                    }
                })
                .setNegativeButton(R.string.share_result, new OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        shareBadgeResult(context, badge, shareHelper);
                    }
                });
    }

    /**
     * Fills the share_badge_result_message format with the badge title and hands the text to the
     * share helper. Both badge dialogs use it.
     */
    private static void shareBadgeResult(final Context context, Badge badge, FacebookShareHelper shareHelper) {
        String message = String.format(context.getString(R.string.share_badge_result_message),
                badge.getTitle(context));
        shareHelper.shareWithMessage(message);
    }

    /**
     * Unlike createBadgeUnlockedDialog, this passes resource ids for the title and message and
     * logs nothing; cancel only closes the dialog.
     */
    public static AlertDialog.Builder createShareResultDialog(final Context context, final Badge badge, final FacebookShareHelper shareHelper) {
        AlertDialog.Builder alert = newDialogBuilder(context);
        alert.setTitle(badge.getTitleRes()).setMessage(badge.getEarnedRes());
        alert.setPositiveButton(R.string.share_result, new OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                shareBadgeResult(context, badge, shareHelper);
            }
        }).setNegativeButton(R.string.button_cancel, new OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        return alert;
    }

    /**
     * An informational dialog showing the badge title and description, with the default OK button
     * left in place.
     */
    public static AlertDialog.Builder createResultDialog(final Context context, final Badge badge) {
        return createOkDialog(context)
                .setTitle(badge.getTitle(context))
                .setMessage(badge.getDescription(context));
    }

    /**
     * OK calls quizCallback.onNextRequested. Cancelling the dialog, which setCancelable(true)
     * allows, runs no button listener, so onNextRequested is not called in that case.
     */
    public static AlertDialog.Builder createWrongAnswerDialog(final Context context, final String correctAnswer,
                                                final QuizCallback quizCallback) {
        return newDialogBuilder(context)
                .setTitle(context.getString(R.string.wrongAnswer))
                .setMessage(context.getString(R.string.correctWas) + " " + correctAnswer)
                .setPositiveButton("OK", new OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        quizCallback.onNextRequested();
                    }
                })
                .setCancelable(true);
    }

    /**
     * OK calls onQuizFinish and the share button calls onShareResult. Dismissing the dialog any
     * other way calls neither callback.
     */
    public static AlertDialog.Builder createQuizFinishedDialog(final Context context, final String resultString,
                                                 final QuizCallback quizCallback) {
        return new AlertDialog.Builder(context)
                .setMessage(resultString)
                .setTitle(context.getString(R.string.quizFinished))
                .setPositiveButton("OK", new OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        quizCallback.onQuizFinish();
                    }
                })
                .setNegativeButton(context.getString(R.string.share_result), new OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        quizCallback.onShareResult();
                    }
                });
    }

}
