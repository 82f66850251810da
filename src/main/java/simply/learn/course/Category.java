/*
 * Defines the lesson categories, each with a title and icon resource, a category code, a sort
 * order used as its level, an optional track, a premium flag and an optional in-app product id.
 * Every static helper starts from getAll, which merges these constants with the DefaultLesson
 * values into one list sorted by level. getByTrack and getByCategoryCode filter that list.
 * getGroupedByTrack also drops lessons that have no phrase in the PhraseList singleton, then
 * splits the rest into runs per track. Whether a lesson is locked combines isPremium, which
 * depends on AppConfig.LANGUAGE, with PremiumPreferences.
 */
package simply.learn.course;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import simply.learn.AppConfig;
import simply.learn.logic.billing.PremiumPreferences;
import simply.learn.logic.c.LanguageUtils;
import simply.learn.russian.R;

public enum Category implements Lesson{

    // special categories without a track

    FAVORITE(R.string.favorite, R.drawable.favorite, 10000, 10, null, false),
    FAILED_IN_QUIZ(R.string.failed_in_quiz, R.drawable.to_review, 10001, 20, null, false),

    /**
     * Entries built with six arguments use the second constructor, which leaves productId null, so
     * getKey returns null and getProductIds skips them.
     */
    NUMBERS(R.string.numbers, R.drawable.numbers, 1, 10, Track.BEGINNER_TRACK, false),
    /**
     * An explicit null product id selects the first constructor, so the null is passed through
     * LanguageUtils.addFlavorPrefix instead of being stored directly.
     */
    TIME_AND_DATE(R.string.timeanddate, R.drawable.timeanddate, 111, 20, Track.BEGINNER_TRACK, false, null),
    CONVERSATION(R.string.basic_conversation, R.drawable.conversation, 100, 30, Track.BEGINNER_TRACK, false),

    GREETINGS(R.string.greetings, R.drawable.greetings, 101, 10, Track.TRAVELLER_BASICS_TRACK, false),
    DIRECTIONS(R.string.directions, R.drawable.directions, 102, 20, Track.TRAVELLER_BASICS_TRACK, false),
    DIRECTIONS_WORD(R.string.directions_words, R.drawable.direction_word, 110, 30, Track.TRAVELLER_BASICS_TRACK, false),
    EATING_OUT(R.string.eating_out, R.drawable.eatingout, 104, 40, Track.TRAVELLER_BASICS_TRACK, false, null),
    SIGHTSEEING(R.string.sightseeing, R.drawable.sight, 106, 50, Track.TRAVELLER_BASICS_TRACK, false, null),
    SHOPPING(R.string.shopping, R.drawable.shopping, 105, 60, Track.TRAVELLER_BASICS_TRACK, false, null),
    EMERGENCY(R.string.emergency, R.drawable.emergency, 108, 70, Track.TRAVELLER_BASICS_TRACK, false, null),
    ACCOMMODATION(R.string.accommodation, R.drawable.accommodation, 103, 80, Track.TRAVELLER_BASICS_TRACK, false, null),

    ADV_CONVERSATION(R.string.adv_conversation, R.drawable.advanced_conversation, 200, 10, Track.TRAVELLER_ADVANCED_TRACK, true, "conversation"),
    HEALTH(R.string.health, R.drawable.health, 109, 20, Track.TRAVELLER_ADVANCED_TRACK, true, "health"),
    BORDER_CROSSING(R.string.border_crossing, R.drawable.border, 120, 30, Track.TRAVELLER_ADVANCED_TRACK, true, "border"),
    QUESTIONS(R.string.questions, R.drawable.questions, 14, 40, Track.TRAVELLER_ADVANCED_TRACK, true, "questions"),
    PLACES(R.string.places, R.drawable.places, 15, 50, Track.TRAVELLER_ADVANCED_TRACK, true, "places"),
    FOOD(R.string.food, R.drawable.food, 6, 60, Track.TRAVELLER_ADVANCED_TRACK, true, "food"),
    VEGETABLES(R.string.vegetables, R.drawable.vegetables, 8, 70, Track.TRAVELLER_ADVANCED_TRACK, true, "vegetables"),
    FRUITS(R.string.fruits, R.drawable.fruits, 7, 80, Track.TRAVELLER_ADVANCED_TRACK, true, "fruits"),
    COLORS(R.string.colors, R.drawable.colors, 2, 90, Track.TRAVELLER_ADVANCED_TRACK, true, "colors"),

    ROMANCE(R.string.romance, R.drawable.romance, 107, 10, Track.EXPERT_TRACK, true, "romance"),
    ROMANCE2(R.string.romance2, R.drawable.romance2, 201, 20, Track.EXPERT_TRACK, true, "romance2"),
    POST_OFFICE(R.string.post_office, R.drawable.post, 122, 30, Track.EXPERT_TRACK, true, "post"),
    PHONE_AND_INTERNET(R.string.phoneandinternet, R.drawable.phone, 123, 40, Track.EXPERT_TRACK, true, "phone"),
    BANKING(R.string.banking, R.drawable.banking, 124, 50, Track.EXPERT_TRACK, true, "banking"),
    OCCUPATIONS(R.string.occupations, R.drawable.occupations, 13, 60, Track.EXPERT_TRACK, true, "occupations"),
    BUSINESS_TALK(R.string.business_talk, R.drawable.business_talk, 202, 70, Track.EXPERT_TRACK, true, "business"),
    HOBBIES(R.string.hobbies, R.drawable.hobbies, 16, 80, Track.EXPERT_TRACK, true, "hobbies"),
    FEELINGS(R.string.feelings, R.drawable.feelings, 10, 90, Track.EXPERT_TRACK, true, "feelings"),
    BODY(R.string.body, R.drawable.body, 9, 100, Track.EXPERT_TRACK, true, "body"),
    ANIMALS(R.string.animals, R.drawable.animals, 12, 110, Track.EXPERT_TRACK, true, "animals"),
    FAMILY(R.string.family, R.drawable.family, 4, 120, Track.EXPERT_TRACK, true, "family"),
    COUNTRIES(R.string.countries, R.drawable.countries, 3, 130, Track.EXPERT_TRACK, true, "countries"),

    //out of all
    ALL_PHRASES(R.string.all_phrases, R.drawable.all, 199, 30, null, false)
    ;

    private int titleRes;
    private int iconRes;
    /**
     * getByCategoryCode matches on categoryCode, and sortOrder is returned as getLevel, which sets
     * the ordering in getAll.
     */
    private int categoryCode;
    private Track track;
    private boolean premium;
    private int sortOrder;
    private String productId;

    /**
     * Stores the product id only after LanguageUtils.addFlavorPrefix has transformed it, so getKey
     * and getProductIds return the prefixed form rather than the raw argument.
     */
    Category(final int titleRes, final int iconRes, final int categoryCode, final int sortOrder, final Track track, final boolean premium, final String productId) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.categoryCode = categoryCode;
        this.sortOrder = sortOrder;
        this.track = track;
        this.premium = premium;

        Log.d("Category", "iap " + productId + ", Flavor_platform google, BuildConfig.CULTURE.getLangCode() " + AppConfig.LANGUAGE.getCode());
        this.productId = LanguageUtils.addFlavorPrefix(productId);
    }
    Category(final int titleRes, final int iconRes, final int categoryCode, final int sortOrder, final Track track, final boolean premium) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.categoryCode = categoryCode;
        this.sortOrder = sortOrder;
        this.track = track;
        this.premium = premium;
    }

    /**
     * Builds a new list on every call, with the Category constants in declaration order followed
     * by the DefaultLesson constants, then sorts them by getLevel ascending. Collections.sort is
     * stable, so equal levels keep that order: FAVORITE and NUMBERS both have level 10, and
     * FAVORITE, declared first, stays ahead.
     */
    public static List<Lesson> getAll() {
        final List<Lesson> all = new ArrayList<>();
        final List<Category> categoriesList = Arrays.asList(Category.values());
        all.addAll(categoriesList);
        final List<DefaultLesson> dlList = Arrays.asList(DefaultLesson.values());
        all.addAll(dlList);

        // now sort them all
        Collections.sort(all, new Comparator<Lesson>() {

            @Override
            public int compare(final Lesson c1, final Lesson c2) {
                return compareLevel(c1,c2);
            }

            public int compareLevel(final Lesson c1, final Lesson c2) {
                return c1.getLevel() - c2.getLevel();
            }

        });

        return all;
    }

    /**
     * Keeps getAll's level order and only the lessons whose track equals the argument. Lessons
     * with a null track are skipped, so passing null yields an empty list.
     */
    public static List<Lesson> getByTrack(final Track track) {
        List <Lesson> lessonsInTrack = new ArrayList<>();
        final List<Lesson> all = getAll();
        for(Lesson lesson : all) {
            if(lesson.getTrack() != null && lesson.getTrack().equals(track)) {
                lessonsInTrack.add(lesson);
            }
        }
        return lessonsInTrack;
    }

    /**
     * Scans the level-sorted list and returns the first lesson with that code, or null when none
     * matches. With duplicate codes, the one that sorts first wins.
     */
    public static Lesson getByCategoryCode(final int categoryCode) {
        final List<Lesson> all = getAll();
        for(Lesson lesson : all) {
            if(lesson.getCategoryCode() == categoryCode) {
                return lesson;
            }
        }
        return null;
    }

    /**
     * Returns a LinkedHashMap from track to lessons whose values are subList views of a local copy
     * of getAll. The steps run in order: remove empty lessons, optionally remove FAVORITE, sort by
     * track, then cut the list into runs.
     */
    public static Map<Track, List<Lesson>> getGroupedByTrack(boolean excludeFavorites) {
        final List<Lesson> all = new ArrayList<>(getAll()); // makes a copy so getAll() is not affected!

        // first remove empty categories which have no Phrases in the PhraseList.
        Iterator<Lesson> i = all.iterator();
        while(i.hasNext()) {
            Lesson category = i.next();
            // Each lesson rescans PhraseList from the start and stops at the first phrase whose
            // getLesson equals it, so the cost grows with lessons times phrases.
            Iterator<Phrase> phraseIterator = PhraseList.getInstance().iterator();

            boolean foundNoMatch = true;
            while(phraseIterator.hasNext()) {
                Phrase phrase = phraseIterator.next();
                if(category.equals(phrase.getLesson())) {
                    // found a phrase for this category
                    foundNoMatch = false;
                    break;
                }
            }
            // A lesson with no phrase is dropped unless it is one of these three special
            // categories, which stay even when the list holds none of their phrases.
            if(foundNoMatch && !Arrays.asList(Category.FAVORITE, Category.ALL_PHRASES, Category.FAILED_IN_QUIZ).contains(category)) {// not dealing with FAV
                i.remove();
            }
        }

        if(excludeFavorites) {
            Iterator<Lesson> iter = all.iterator();
            while(iter.hasNext()) {
                final Lesson next = iter.next();
                if(Category.FAVORITE.equals(next)) {
                    iter.remove();
                }
            }
        }

        Map<Track,List<Lesson>> lessonsByTrack = new LinkedHashMap<>();
        // first sort by track
        Collections.sort(all, new Comparator<Lesson>() {

            @Override
            public int compare(final Lesson c1, final Lesson c2) {
                return c2.getTrack() == null ? (c1.getTrack() == null ? 0 : 1) : c1.getTrack() == null ? -1 : compareTrack(c1,c2);
            }

            public int compareTrack(final Lesson c1, final Lesson c2) {
                return c1.getTrack().ordinal() - c2.getTrack().ordinal();
            }

        });
        // subListStart marks where the current run of equal tracks began. When a lesson's track
        // differs from the previous one, the previous run is stored under the previous track,
        // which is how the leading run gets the key null. Example: for the sorted list [FAVORITE,
        // ALL_PHRASES, NUMBERS, CONVERSATION], the change at index 2 stores null mapped to indices
        // 0-1, and reaching the last index stores BEGINNER_TRACK mapped to indices 2-3.
        int subListStart = 0;
        for(int index = 0; index < all.size() ; index++) {
            Lesson cat = all.get(index);
            Track track = cat.getTrack();
            if(index > 0) {
                Lesson lastCat = all.get(index - 1);
                Track lastTrack = lastCat.getTrack();
                if(track != null && !track.equals(lastTrack)) {
                    // add this list
                    lessonsByTrack.put(lastTrack, all.subList(subListStart, index));
                    subListStart = index;
                }
                {
                    // add the last list
                    if(index == (all.size() - 1)) {
                        lessonsByTrack.put(track, all.subList(subListStart, all.size()));
                        subListStart = index;
                    }
                }
            }
        }

        return lessonsByTrack;
    }


    @Override
    public int getIconResId() {
        return iconRes;
    }

    @Override
    public int getCategoryCode() {
        return categoryCode;
    }

    @Override
    public String getLabel(final Context context) {
        return context.getString(titleRes);
    }

    @Override
    public Track getTrack() {
        return track;
    }

    @Override
    public boolean isAvailable(final Context context) {
        return isLockedFor(context, this);
    }


    @Override
    public int getLevel() {
        return sortOrder;
    }

    /**
     * Returns the entry's premium flag, except that when AppConfig.LANGUAGE is Thai or German the
     * five listed categories report false. Example: COLORS is premium in other languages but not
     * in German.
     */
    @Override
    public boolean isPremium() {
        return !(Arrays.asList(Language.THAI, Language.GERMAN).contains(AppConfig.LANGUAGE) &&
                Arrays.asList(ROMANCE, COLORS, COUNTRIES,
                        FAMILY, POST_OFFICE).contains(this))
                && premium;
    }

    /**
     * A lesson counts as locked only when it is premium, PremiumPreferences does not report a
     * premium user, and the category has not been unlocked on its own. The first term compares two
     * differing literals, so it is always true and never decides the result.
     */
    protected static boolean isLockedFor(final Context context, final Lesson category) {
        // test if category is locked for user, but never in debug build!
        return !"release".equals("debug") && category.isPremium() && !new PremiumPreferences(context).isPremium() && !PremiumPreferences.isCategoryUnlocked(context, category);
    }

    @Override
    public String getKey() {
        return productId;
    }

    /**
     * Collects the keys of premium lessons that have a non-null key, DefaultLesson constants
     * included, in getAll's level order.
     */
    @SuppressWarnings("unused")
    public static List<String> getProductIds() {
        final List<String> used = new ArrayList<>();
        for(final Lesson c : getAll()) {
            if(c.getKey() != null && c.isPremium()) {
                used.add(c.getKey());
            }
        }

        return used;
    }
}
