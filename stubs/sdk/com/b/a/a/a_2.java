package com.b.a.a;

/**
 * Stand-in for the bank link SDK (served by no registry; its build is obfuscated, and the stand-in
 * keeps the names that FillAccountBankListFragment calls): a_2 holds the countries, a_3, that a
 * client (e.a) is made for. Each country names the package of its bank's app.
 */
public final class a_2 {
    private a_2() {
    }

    public enum a_3 {
        LT("lt.swedbank.mobile");

        final String bankAppPackage;

        a_3(String bankAppPackage) {
            this.bankAppPackage = bankAppPackage;
        }
    }
}
