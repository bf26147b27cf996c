// Stand-in for the Google UMP consent SDK (not served here): lets the app's consent code run with a plain dialog.
package com.google.android.ump;

public class FormError {
}
