/*
 * Holds ad settings read from Cloud Firestore: an on/off flag and several ad unit id strings.
 * Firestore builds it through the empty constructor and the setters, and @PropertyName links each
 * annotated getter and setter pair to the stored field name instead of the bean name.
 */
package dalrilia.documentviewer.modelClasses;

import com.google.firebase.firestore.PropertyName;

public class AdsModel {
  String id;
  Boolean adsStatus;
  String appid_g;
  String banner_g;
  String appOpen_g;
  String interstitial_g;
  String rewarded_g;


  /**
   * Firestore's object mapping needs this no-argument constructor to create instances before
   * calling setters.
   */
  public AdsModel() {
  }

  public AdsModel(String id, Boolean adsStatus, String appid_g, String banner_g, String appOpen_g,
          String interstitial_g, String rewarded_g) {
    this.id = id;
    this.adsStatus = adsStatus;
    this.appid_g = appid_g;
    this.banner_g = banner_g;
    this.appOpen_g = appOpen_g;
    this.interstitial_g = interstitial_g;
    this.rewarded_g = rewarded_g;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public Boolean getAdsStatus() {
    return adsStatus;
  }

  public void setAdsStatus(Boolean adsStatus) {
    this.adsStatus = adsStatus;
  }

  /**
   * Without the annotation the bean name would be appID, so the stored appid_g field would not
   * map.
   */
  @PropertyName("appid_g")
  public String getAppID() {
    return appid_g;
  }

  @PropertyName("appid_g")
  public void setAppID(String appid_g) {
    this.appid_g = appid_g;
  }

  @PropertyName("banner_g")
  public String getBanner_g() {
    return banner_g;
  }

  @PropertyName("banner_g")
  public void setBanner_g(String banner_g) {
    this.banner_g = banner_g;
  }

  /**
   * The stored name is all lower case, appopen_g, unlike the Java field appOpen_g.
   */
  @PropertyName("appopen_g")
  public String getAppOpen_g() {
    return appOpen_g;
  }

  @PropertyName("appopen_g")
  public void setAppOpen_g(String appOpen_g) {
    this.appOpen_g = appOpen_g;
  }

  @PropertyName("interstitial_g")
  public String getInterstitial_g() {
    return interstitial_g;
  }

  @PropertyName("interstitial_g")
  public void setInterstitial_g(String interstitial_g) {
    this.interstitial_g = interstitial_g;
  }


  @PropertyName("rewarded_g")
  public String getRewarded_g() {
    return rewarded_g;
  }

  @PropertyName("rewarded_g")
  public void setRewarded_g(String rewarded_g) {
    this.rewarded_g = rewarded_g;
  }
}
