package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * Buttons of a remote control user. Button indexes run from 0 to
 * {@link com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr#getUserRcButtonIndexMaxValue()}.
 *
 * @see ArgoUser#getRcButtons()
 */
public interface ArgoUserRcButtons {

    /**
     * Setters return the builder, so calls chain until build().
     *
     * @see com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr#createUserRcButtonsBuilder()
     */
    interface Builder {

        Builder setButtonAvailable(int index, boolean available) throws IllegalArgumentException;

        Builder setButtonEnabled(int index, boolean enabled) throws IllegalArgumentException;

        ArgoUserRcButtons build();
    }

    boolean isButtonAvailable(int index);

    boolean isButtonEnabled(int index);
}
