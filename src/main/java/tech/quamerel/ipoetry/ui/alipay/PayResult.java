/*
 * Turns a raw string map of payment results into three fields by copying the values of the keys
 * resultStatus, memo and result; any other key is ignored.
 */
package tech.quamerel.ipoetry.ui.alipay;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public final class PayResult {
    private String memo;
    private String result;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves memo, result and resultStatus all null.
        if (rawResult == null) {
            return;
        }

        for (var entry : rawResult.entrySet()) {
            String key = entry.getKey();
            // A switch on a null String throws NullPointerException, so null keys are skipped
            // first.
            if (key == null) {
                continue;
            }

            // For example, {memo=ok, other=x} sets memo to ok, ignores other, and leaves result
            // and resultStatus null.
            switch (key) {
                case "resultStatus":
                    this.setResultStatus(entry.getValue());
                    break;
                case "memo":
                    this.setMemo(entry.getValue());
                    break;
                case "result":
                    this.setResult(entry.getValue());
                    break;
            }
        }
    }

    public final String getMemo() {
        return memo;
    }

    public final String getResult() {
        return result;
    }

    public final String getResultStatus() {
        return resultStatus;
    }

    public final void setMemo(String memo) {
        this.memo = memo;
    }

    public final void setResult(String result) {
        this.result = result;
    }

    public final void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
