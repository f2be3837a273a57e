/*
 * Gathers user consent through Google's User Messaging Platform and then hands control back
 * through a single callback. checkForConsentUpdate refreshes the consent information, optionally
 * clearing it first, and moves to the UI thread to load a form when one is available. loadForm
 * shows that form while consent is REQUIRED and loads it again after each dismissal until consent
 * is obtained or no longer required. Each success, skip and failure path ends by calling
 * consentCallback, so the caller's flow continues either way. consentInformation is set only in
 * checkForConsentUpdate and is read by loadForm, so that call has to come first.
 */
package dalrilia.documentviewer.utils;

import dalrilia.documentviewer.Interface.ConsentCallback;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentClass {



    Activity context;
    /**
     * Holds the most recently loaded form and is replaced on each successful load.
     */
    ConsentForm consentForm;
    ConsentInformation consentInformation;

    public ConsentClass(Activity context){

        this.context = context;
    }


    /**
     * Passing reset as true clears the stored consent state before the request, which makes the
     * form appear again. A null reset throws when it is unboxed.
     */
    public void checkForConsentUpdate(ConsentCallback consentCallback,Boolean reset){



        // Tags the request as not under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
        if(reset){
           consentInformation.reset();
        }

        consentInformation.requestConsentInfoUpdate(
                context,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        if(consentInformation.isConsentFormAvailable()){
                            // Switches to the UI thread because the listener gives no guarantee of
                            // which thread it runs on, and loadForm must run on the main thread.
                            context
                                    .runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadForm(consentCallback);
                                                }
                                            });
                        }else consentCallback.consentCallback();
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // An update failure still calls the callback, so the caller proceeds
                        // without consent information rather than waiting forever.
                        consentCallback.consentCallback();
                    }
                });


    }

    private void loadForm(ConsentCallback consentCallback){
        // Loads a consent form. Must be called on the main thread.
        UserMessagingPlatform.loadConsentForm(
                context,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        ConsentClass.this.consentForm = consentForm;
                        // The form is shown only while consent is REQUIRED; any other status goes
                        // straight to the callback.
                        if(ConsentClass.this.consentInformation.getConsentStatus()== ConsentInformation.ConsentStatus.REQUIRED){
                            consentForm.show(
                                    context,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            if(ConsentClass.this.consentInformation.getConsentStatus()==ConsentInformation.ConsentStatus.OBTAINED){
                                                consentCallback.consentCallback();
                                                // Returning here ends the loop, so the form is not
                                                // reloaded once consent has been obtained.
                                                return;
                                            }
                                            // Reloads after a dismissal without obtained consent.
                                            // If consent is still REQUIRED the form shows again.
                                            // Otherwise the reload reaches the else branch and the
                                            // callback runs once.
                                            loadForm(consentCallback);
                                        }
                                    });
                        }else consentCallback.consentCallback();
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // A form load failure also calls the callback, which can end a reload loop
                        // without consent being obtained.
                        consentCallback.consentCallback();
                    }
                }
        );

    }
}
