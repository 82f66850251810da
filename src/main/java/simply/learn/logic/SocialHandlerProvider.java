/*
 * Gives access to a FacebookShareHelper owned by the implementing object.
 */
package simply.learn.logic;

public interface SocialHandlerProvider {

    FacebookShareHelper getShareHelper();
}
