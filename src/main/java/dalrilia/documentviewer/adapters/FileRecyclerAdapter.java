/*
 * Declares the class with no fields or methods.
 */
package dalrilia.documentviewer.adapters;

public class FileRecyclerAdapter {
}
