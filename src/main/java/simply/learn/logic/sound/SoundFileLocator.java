/*
 * Maps a card's phrase to the ID of a raw audio resource in the app package. getResourceId runs
 * the steps in a fixed order. It takes the phrase and requires it to be exactly 9 characters. It
 * keeps the first 5 as the base name, optionally appends 'm', and looks that name up. If the
 * suffixed name is missing, it retries with the bare base name. The result is held in resourceId,
 * and a zero ID after the lookups raises an exception.
 */
package simply.learn.logic.sound;

import android.content.Context;

import junit.framework.Assert;

import simply.learn.model.CardRecord;

public class SoundFileLocator {

    private int resourceId;
    private CardRecord phrase;
    private Context context;
    private String soundName;
    private String fileName;
    private boolean withSuffix;
    private String baseName;

    public SoundFileLocator(CardRecord phrase, Context context, boolean withSuffix) {
        this.phrase = phrase;
        this.context = context;
        this.withSuffix = withSuffix;
    }

    public int getResourceId() {
        loadFileName();
        resolve();
        return resourceId;
    }

    private void loadFileName() {
        fileName = phrase.getPhrase();
        checkFileNameLength();
        // For a phrase abcdefghi the base is abcde, so the lookup name is abcdem with the suffix
        // and abcde without it.
        baseName = fileName.substring(0, 5);
        buildSoundName();
    }

    private void checkFileNameLength() {
        if (fileName.length() != 9) {
            throw new IllegalStateException("SoundFile name length must be 9! Filename: " + fileName);
        }
    }

    private void resolve() {
        Assert.assertNotNull(context);
        lookupSound();
        fallbackToBase();
        checkFound();
    }

    private void buildSoundName() {
        if (withSuffix) {
            soundName = baseName + 'm';
        } else {
            soundName = baseName;
        }
    }

    private void lookupSound() {
        lookupResource(soundName);
    }

    private void lookupBaseSound() {
        lookupResource(baseName);
    }

    private void fallbackToBase() {
        if (withSuffix && isNotFound()) {
            lookupBaseSound();
        }
    }

    private void lookupResource(String name) {
        // getIdentifier returns 0 when no raw resource of that name exists, which is what
        // isNotFound tests for.
        resourceId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    private void checkFound() {
        if (isNotFound()) {
            // The message names soundName even when the fallback to the base name was also tried.
            throw new IllegalArgumentException("Soundfile " + soundName + " was not found!");
        }
    }

    private boolean isNotFound() {
        return resourceId == 0;
    }

}
