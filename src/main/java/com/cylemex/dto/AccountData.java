/*
 * Gson maps each snake_case key to its camelCase field through @SerializedName. There are getters
 * only and no setters, so a record keeps the values it was parsed with.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bank account of the user, as the account list shows it and a withdrawal names it.
 */
public class AccountData {

    /**
     * The id the account list sends back to the server, both to withdraw to this account and to
     * remove it.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("holder_name")
    @Expose
    private String holderName;
    @SerializedName("account_no")
    @Expose
    private String accountNo;
    @SerializedName("ifsc_code")
    @Expose
    private String ifscCode;
    @SerializedName("bank_name")
    @Expose
    private String bankName;
    @SerializedName("branch_name")
    @Expose
    private String branchName;

    public String getId() {
        return id;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }

}
