package simply.learn.model;

/**
 * Stored object that is linked to a {@link CardRecord}.
 */
public interface CardHolder {

    CardRecord getLinkedCard();

}
