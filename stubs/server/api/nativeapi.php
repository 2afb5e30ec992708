{"status":"ok","1":{"ad_image":"http://standin/img/s1.png","ad_link":"http://standin/"},"2":{"ad_image":"http://standin/img/s2.png","ad_link":"http://standin/"}}
