// Stand-in for the toast library of the live module's MyToast (the same Hjq-Toast-like library,
// not served, under another name): the one in library.toast.core does the work.
package com.gui.alert;

import library.toast.core.LibraryToast;

public class ToastHelper extends LibraryToast {
}
