/*
 * Contract that a login host exposes to its screens: a view stack (push, pop, back), title-bar
 * steps, logo and description, loading dialogs and messages; LoginActivity implements it.
 */
package com.peldevik.overseas.sdk.common.view;

public interface LoginView {
    void goBack();

    void hideLoadingDialog();

    void popView();

    void pushView(BaseView baseView);

    void setDescription(int visibility, String title);

    void setLoadingState(int loadingVisibility, int line);

    void setLogoVisibility(int visibility);

    void setStep1Text(String text);

    void setStep2Text(String text);

    void setStepsState(int visibility, int stepIndex);

    void setTitleBarVisible(boolean visible);

    void showLoadingDialog();

    void showMessage(String message);
}
