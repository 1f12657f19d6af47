package lt.cyvania.ezys.forgotpassword;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.c_2;

public interface NumberCheckSource {
    c_2<NetworkResponse<VerifyCode>> checkNumber(String number);
}
