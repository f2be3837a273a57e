/*
 * Declares an empty class with no fields or methods.
 */
package dalrilia.documentviewer.AdsManager;

public class RewardedAdClass {
}
