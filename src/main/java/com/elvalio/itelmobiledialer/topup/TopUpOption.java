package com.elvalio.itelmobiledialer.topup;

/** A choice the top-up server offers: a network, a plan or an account option. */
final class TopUpOption {
    private final String code;
    private final String name;

    TopUpOption(String code, String name) {
        this.code = code;
        this.name = name;
    }

    String getCode() {
        return code;
    }

    String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
