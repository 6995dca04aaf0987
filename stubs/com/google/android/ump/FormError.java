// Stand-in for the UMP consent SDK's form error (not served here): the stand-in form never fails.
package com.google.android.ump;

public class FormError {
}
