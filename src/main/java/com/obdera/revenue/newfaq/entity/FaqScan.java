/*
 * Bundles the outcome of one scan (a result, a question, a FAQ entry and a knowledge point, plus
 * two mode strings) so it can be passed between Android components as a Parcelable. writeToParcel
 * flattens the two strings with writeString and the four objects with writeSerializable. The
 * protected Parcel constructor reads them back in exactly the same order, and CREATOR is the hook
 * the framework uses to call that constructor. Fields start null and are filled through setters;
 * nothing else links them.
 */
package com.obdera.revenue.newfaq.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FaqScan implements Parcelable {
    private String askOrAgainAsk;
    private String askScanPoint;
    private ScanResult scanResult;
    private ScanQuestion scanQuestion;
    private ScanFaq scanFaq;
    private ScanPoint scanPoint;

    public FaqScan() {
    }

    public String getAskOrAgainAsk() {
        return askOrAgainAsk;
    }

    public String getAskScanPoint() {
        return askScanPoint;
    }

    /**
     * @return the scanFaq
     */
    public ScanFaq getScanFaq() {
        return scanFaq;
    }

    /**
     * @return the scanPoint
     */
    public ScanPoint getScanPoint() {
        return scanPoint;
    }

    public ScanQuestion getScanQuestion() {
        return scanQuestion;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setAskOrAgainAsk(String askOrAgainAsk) {
        this.askOrAgainAsk = askOrAgainAsk;
    }

    public void setAskScanPoint(String askScanPoint) {
        this.askScanPoint = askScanPoint;
    }

    /**
     * @param scanFaq
     *            the scanFaq to set
     */
    public void setScanFaq(ScanFaq scanFaq) {
        this.scanFaq = scanFaq;
    }

    /**
     * @param scanPoint
     *            the scanPoint to set
     */
    public void setScanPoint(ScanPoint scanPoint) {
        this.scanPoint = scanPoint;
    }

    public void setScanQuestion(ScanQuestion scanQuestion) {
        this.scanQuestion = scanQuestion;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order here is a contract with FaqScan(Parcel): two strings, then result, question, faq
     * and point. Swapping two writes makes the reader cast the wrong object, which fails with
     * ClassCastException.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.askOrAgainAsk);
        out.writeString(this.askScanPoint);
        out.writeSerializable(this.scanResult);
        out.writeSerializable(this.scanQuestion);
        out.writeSerializable(this.scanFaq);
        out.writeSerializable(this.scanPoint);
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray returns an array
     * of nulls.
     */
    public static final Creator<FaqScan> CREATOR = new Creator<FaqScan>() {
        public FaqScan createFromParcel(Parcel in) {
            return new FaqScan(in);
        }

        public FaqScan[] newArray(int size) {
            return new FaqScan[size];
        }

    };

    protected FaqScan(Parcel in) {
        this.askOrAgainAsk = in.readString();
        this.askScanPoint = in.readString();
        this.scanResult = (ScanResult) in.readSerializable();
        this.scanQuestion = (ScanQuestion) in.readSerializable();
        this.scanFaq = (ScanFaq) in.readSerializable();
        this.scanPoint = (ScanPoint) in.readSerializable();
    }

}
